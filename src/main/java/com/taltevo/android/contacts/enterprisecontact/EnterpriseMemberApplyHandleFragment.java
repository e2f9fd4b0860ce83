/*
 * Shows one enterprise-contact join request and lets the viewer agree to it or refuse it. initData
 * parses the meta-object JSON from the arguments and fills the header views from it.
 * getApplyStatus then sends that same JSON as a status query, and the reply decides whether the
 * agree/refuse buttons or a finished banner is shown. Agreeing either opens the contact editor
 * (enterprise managers) or sends an approve request; refusing sends a reject request with a typed
 * reason. The fragment is the callback for all three requests, tells them apart by request id, and
 * re-queries status after any approve or reject succeeds.
 */
package com.taltevo.android.contacts.enterprisecontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.contacts.bean.ContactEditParameter;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.contact.ApproveContactRequest;
import com.taltevo.android.rest.contact.RejectContactRequest;
import com.taltevo.android.rest.pm.GetRequestInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.ApproveContactCommand;
import com.taltevo.rest.enterprise.RejectContactCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.messaging.QuestionMetaObject;
import com.taltevo.rest.organization.ManageType;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoResponse;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

/**
 * Receives every REST callback itself, so each request it sends must carry one of the three
 * distinct ids below.
 */
public class EnterpriseMemberApplyHandleFragment extends BaseFragment implements RestCallback
{
    public static final String TAG = "EnterpriseMemberApplyHandleFragment";

    /**
     * Passed to the contact editor through ContactEditParameter; onActivityResult refreshes status
     * only when this code returns with RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD = 1;

    /**
     * Kept distinct from REST_ID_APPROVE (1) and REST_ID_REJECT (2), because onRestComplete treats
     * every id other than 3 as a finished approve or reject.
     */
    private static final int NET_JOB_GET_REQUEST_INFO = 3;
    private TextView mTvUserName;
    private TextView mTvApplyContent;
    private TextView mTvUserPhone;
    private TextView mTvApproveStatus;
    private TextView mTvStatusNote;
    private SubmitButton mBtnRefuse;
    private SubmitButton mBtnAgree;
    private CircleImageView mIvUserPortrait;
    private LinearLayout mLayoutStatusSign;
    private ImageView mStatusImg;
    private View divider1;
    private View divider2;
    private TextView mCaseTitle;
    private LinearLayout mNameLinear;
    private TextView mTvName;
    private LinearLayout mDepartmentLinear;
    private TextView mTvDepartment;

    /**
     * This launcher stores a long under this key, while initData reads only KEY_META_OBJECT.
     */
    private static final String KEY_MSG_KEY = "msg_key";

    /**
     * The router passes a string parameter of this name; both initData and getApplyStatus
     * deserialize it.
     */
    private static final String KEY_META_OBJECT = "metaObject";
    //代办的gson
    private String mMetaObjectJson;

    /**
     * The requester uid from the meta object, sent as userId in both approve and reject commands.
     */
    private long mRequesterUid;
    /**
     * The resource id from the meta object, used as the enterprise id in commands and as the
     * organization id for the contact editor.
     */
    long mEnterpriseId;
    String mRequestorAvatarUrl;// 申请者头像

    //同意后跳转到添加信息页面的bundle数据
    String mUserName;
    String mUserPhone;
    /**
     * Falls back to 86 when the meta object carries no region code.
     */
    int mRegionCode;
    /**
     * Falls back to 0 when the meta object carries no gender.
     */
    byte mGender;
    //是否为企业管理员
    boolean isEnterpriseManager;

    /**
     * REST_ID_APPROVE and REST_ID_REJECT also pick which SubmitButton changes state in onRestError
     * and onRestStateChanged.
     */
    public static final int REST_ID_APPROVE = 1;
    public static final int REST_ID_REJECT = 2;

    /**
     * 通过msgKey启动
     */
    public static void actionActivity(Context context, long key) {
        // The host activity is given the fragment's class name under "fragmentName"; the long key
        // travels as a separate extra.
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", EnterpriseMemberApplyHandleFragment.class.getName());
        intent.putExtra(KEY_MSG_KEY, key);
        context.startActivity(intent);
    }

    /**
     * Route entry: the incoming Bundle, holding the metaObject string, becomes the intent extras,
     * which initData later reads back through getArguments.
     */
    @Router(value = {"enterprise/member-apply"},stringParams = {KEY_META_OBJECT})
    public static void actionActivity(Context context, Bundle args) {
        Intent i = new Intent(context, FragmentLaunch.class);
        i.putExtras(args);
        i.putExtra("fragmentName", EnterpriseMemberApplyHandleFragment.class.getName());
        context.startActivity(i);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_handle, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("申请");

        //全部请求在getApplyStatus里
        initViews();
        // Order matters: initData writes into views found by initViews, and getApplyStatus needs
        // mMetaObjectJson set by initData.
        initData();
        getApplyStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the manager adds the contact and the editor returns OK, re-query so the screen
        // shows the new request status.
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {
            getApplyStatus();
        }

    }

    private void initViews() {
        mTvUserName = findViewById(R.id.apply_item_user_name);
        mTvUserPhone = findViewById(R.id.apply_item_user_phone);
        mIvUserPortrait = findViewById(R.id.apply_item_portrait);
        mTvApplyContent = findViewById(R.id.apply_item_content);
        mTvApproveStatus = findViewById(R.id.apply_item_approve_status);
        mLayoutStatusSign = findViewById(R.id.layout_status_sign);
        mStatusImg = findViewById(R.id.img_status);
        mBtnAgree = findViewById(R.id.notice_apply_btn_agree);
        mBtnRefuse = findViewById(R.id.notice_apply_btn_refuse);

        mTvStatusNote = findViewById(R.id.tv_status_note);

        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        mCaseTitle = findViewById(R.id.case_title);

        mNameLinear = findViewById(R.id.linear_name);
        mTvName = findViewById(R.id.tv_name);

        mDepartmentLinear = findViewById(R.id.linear_department);
        mTvDepartment = findViewById(R.id.tv_department);


        // Portrait, agree and refuse all route to the single mMildClickListener, which branches on
        // view id.
        setOnClickListener(R.id.notice_apply_btn_agree);
        setOnClickListener(R.id.notice_apply_btn_refuse);
        setOnClickListener(R.id.apply_item_portrait);
    }

    /**
     * Dereferences the found view directly, so each id passed must exist in fragment_apply_handle.
     */
    private void setOnClickListener(int id) {
        View view = findViewById(id);
        view.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        Bundle bundle = getArguments();

        // Arguments must be present and carry the meta JSON, since the parsed object is read
        // without a null check.
        mMetaObjectJson = bundle.getString(KEY_META_OBJECT);
        QuestionMetaObject metaObject = GsonHelper.fromJson(mMetaObjectJson, QuestionMetaObject.class);

        mRequesterUid = metaObject.getRequestorUid();
        mEnterpriseId = metaObject.getResourceId();
        mRequestorAvatarUrl = metaObject.getRequestorAvatarUrl();

        mUserName = metaObject.getContactName();
        mUserPhone = metaObject.getPhoneNo();
        // Example: a meta object with no region code yields mRegionCode 86, which is then handed
        // to the contact editor.
        mRegionCode = metaObject.getRegionCode() != null ? metaObject.getRegionCode() : 86;
        mGender = metaObject.getGender() == null ? 0 : metaObject.getGender();
        // These fields are kept only for the manager agree path, which pre-fills the contact
        // editor with them.
        isEnterpriseManager = ManageType.fromCode(metaObject.getEnterpriseManageFlag()) == ManageType.ENTERPRISE;

        updateUI(metaObject.getRequestorNickName(),metaObject.getRequestorAvatarUrl(),metaObject.getRequestInfo(),metaObject.getPhoneNo(),metaObject.getContactName(),metaObject.getContactDescription());
    }

    /**
     * Fills the request header and the optional case section; it does not touch the status banner
     * or the buttons.
     */
    private void updateUI(String requestorNickName,String requestorAvatarUrl,String requestorInFo,String phoneNo,String contactName,String contactDescription) {
        RequestManager.applyPortrait(mIvUserPortrait, R.color.bg_transparent, R.drawable.default_avatar_person, requestorAvatarUrl);
        mTvUserName.setText(requestorNickName);
        mTvApplyContent.setText(requestorInFo);
        // With no phone number, the phone view keeps whatever the layout gives it.
        if (phoneNo != null) {
            mTvUserPhone.setText("电话:" + phoneNo);
        }
        mTvStatusNote.setText("");
        // The case title and divider1 appear if either name or description is present. divider2
        // appears only when both are, to separate the two rows; for example, name "A" with an
        // empty description shows the title and name row but no divider2.
        if(!Utils.isNullString(contactName)){
            divider1.setVisibility(View.VISIBLE);
            mCaseTitle.setVisibility(View.VISIBLE);
            mNameLinear.setVisibility(View.VISIBLE);
            mTvName.setText(contactName);
        }
        if(!Utils.isNullString(contactDescription)){
            divider1.setVisibility(View.VISIBLE);
            if(!Utils.isNullString(contactName)){
                divider2.setVisibility(View.VISIBLE);
            }
            mCaseTitle.setVisibility(View.VISIBLE);
            mDepartmentLinear.setVisibility(View.VISIBLE);
            mTvDepartment.setText(contactDescription);
        }
    }

    /**
     * The status reply can arrive after the fragment has left its activity, so all view updates
     * are skipped then.
     */
    private void updateStatus(byte status, String text) {
        if(getActivity()==null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // fromCode can return null for a code it does not know; the else branch then hides the
        // banner and both buttons.
        GroupMemberStatus buttonStatus = GroupMemberStatus.fromCode(status);
        // 根据后台返回的状态 按钮是否可点击
        if (null != buttonStatus) {
            switch(buttonStatus) {
                // Both waiting states still need a decision, so the buttons show and the banner
                // and note stay hidden.
                case WAITING_FOR_ACCEPTANCE:
                case WAITING_FOR_APPROVAL:
                    mLayoutStatusSign.setVisibility(View.GONE);
                    mBtnAgree.setVisibility(View.VISIBLE);
                    mBtnRefuse.setVisibility(View.VISIBLE);
                    mTvStatusNote.setVisibility(View.GONE);
                    break;
                // Refused: the buttons are hidden and the banner shows the refuse text, a cancel
                // icon and a color; the server note shows only if non-empty.
                case REJECT:
                    mTvApproveStatus.setText(getString(R.string.notice_apply_refuse_done));
                    mLayoutStatusSign.setVisibility(View.VISIBLE);
                    mBtnAgree.setVisibility(View.GONE);
                    mBtnRefuse.setVisibility(View.GONE);
                    mLayoutStatusSign.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_106));
                    mStatusImg.setBackgroundResource(R.drawable.task_management_details_cancel_icon);
                    if(Utils.isNullString(text)) {
                        mTvStatusNote.setVisibility(View.GONE);
                    } else {
                        mTvStatusNote.setVisibility(View.VISIBLE);
                        mTvStatusNote.setText(text);
                    }
                    break;
                // Approved: same layout as REJECT but with the agree text, a completed icon and a
                // different color.
                case ACTIVE:
                    mTvApproveStatus.setText(getString(R.string.notice_apply_agree_done));
                    mLayoutStatusSign.setVisibility(View.VISIBLE);
                    mBtnAgree.setVisibility(View.GONE);
                    mBtnRefuse.setVisibility(View.GONE);
                    mLayoutStatusSign.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_014));
                    mStatusImg.setBackgroundResource(R.drawable.task_management_details_completed_icon);
                    if(Utils.isNullString(text)) {
                        mTvStatusNote.setVisibility(View.GONE);
                    } else {
                        mTvStatusNote.setVisibility(View.VISIBLE);
                        mTvStatusNote.setText(text);
                    }
                    break;
                // Any other status hides the banner and the buttons but leaves the note view as it
                // was.
                default:
                    mLayoutStatusSign.setVisibility(View.GONE);
                    mBtnAgree.setVisibility(View.GONE);
                    mBtnRefuse.setVisibility(View.GONE);
                    break;
            }
        } else {
            mLayoutStatusSign.setVisibility(View.GONE);
            mBtnAgree.setVisibility(View.GONE);
            mBtnRefuse.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the approve command for this requester and enterprise; onRestComplete and the state
     * callbacks handle the result by id.
     */
    final void approveContact() {
        ApproveContactCommand cmd = new ApproveContactCommand();
        cmd.setEnterpriseId(mEnterpriseId);
        cmd.setUserId(mRequesterUid);

        ApproveContactRequest request = new ApproveContactRequest(getActivity(), cmd);
        request.setId(REST_ID_APPROVE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Sends the reject command with the reason typed in the refuse dialog, which may be empty.
     */
    final void rejectContact(String rejectText) {
        RejectContactCommand cmd = new RejectContactCommand();
        cmd.setEnterpriseId(mEnterpriseId);
        cmd.setUserId(mRequesterUid);

        cmd.setRejectText(rejectText);

        RejectContactRequest request = new RejectContactRequest(getActivity(), cmd);
        request.setId(REST_ID_REJECT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            // Opens the avatar in a preview, passing an empty string when the meta object had no
            // avatar URL.
            if (v.getId() == R.id.apply_item_portrait) {
                //消息带过来
                AlbumPreviewActivity.activeActivity(getActivity(), Utils.isNullString(mRequestorAvatarUrl) ? "" : mRequestorAvatarUrl);
            } else if (v.getId() == R.id.notice_apply_btn_agree) {
                // Managers do not approve directly: they go to the contact editor pre-filled from
                // the meta object, and its result comes back through onActivityResult. Everyone
                // else sends the approve request.
                if(isEnterpriseManager){//管理员 直接跳转创建联系人页面
                    ContactEditParameter parameter = new ContactEditParameter();
                    parameter.setUserName(mUserName);
                    parameter.setUserPhone(mUserPhone);
                    parameter.setOrganizationId(mEnterpriseId);
                    parameter.setRegionCode(mRegionCode);
                    parameter.setRequestCode(REQUEST_CODE_ADD);
                    parameter.setGender(mGender);
                    ContactEditActivity.actionActivityForResult(EnterpriseMemberApplyHandleFragment.this, parameter);
                }else{//普通人 审核通过
                    approveContact();
                }
            } else if (v.getId() == R.id.notice_apply_btn_refuse) {
                // Cancel only closes the dialog; confirm passes the dialog's content to
                // rejectContact.
                ZlInputDialog dialog = new ZlInputDialog(getContext(), "拒绝理由", "请输入拒绝原因", null, true,50);
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", (inputDialog, buttonState) -> rejectContact(inputDialog.getContent()));
                dialog.show();
            }
        }
    };


    /**
     * Does nothing when there is no meta JSON. Otherwise the same JSON is parsed as a
     * GetRequestInfoCommand, relying on matching field names.
     */
    private void getApplyStatus() {
        if(Utils.isNullString( mMetaObjectJson)){
            return;
        }
        // Any exception while building or sending the request is printed and swallowed, leaving
        // the current status views unchanged.
        try {
            GetRequestInfoCommand cmd = GsonHelper.fromJson(mMetaObjectJson, GetRequestInfoCommand.class);
            GetRequestInfoRequest request = new GetRequestInfoRequest(getActivity(), cmd);
            request.setId(NET_JOB_GET_REQUEST_INFO);
            request.setRestCallback(this);
            executeRequest(request.call());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A finished approve or reject toasts success, then re-queries status so the buttons give
        // way to the result banner.
        if (request.getId() != NET_JOB_GET_REQUEST_INFO) {
            ToastManager.toast(getActivity(), R.string.toast_do_success);
            //处理同意拒绝后更新UI
            getApplyStatus();
        } else if (request.getId() == NET_JOB_GET_REQUEST_INFO) {
            // The status request's response is cast to GetRequestInfoRestResponse without a type
            // check.
            GetRequestInfoRestResponse restResponse = (GetRequestInfoRestResponse) response;
            GetRequestInfoResponse restResponseResponse = restResponse.getResponse();
            // A missing response or status code leaves the status views as they are.
            if (restResponseResponse != null && restResponseResponse.getStatus() != null) {
                updateStatus(restResponseResponse.getStatus(),restResponseResponse.getText());
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // On failure, approve and reject put their button back to state 1; every branch returns
        // false.
        switch (request.getId()) {
            case REST_ID_APPROVE:
                mBtnAgree.updateState(1);
                break;
            case REST_ID_REJECT:
                mBtnRefuse.updateState(1);
                break;
            case NET_JOB_GET_REQUEST_INFO:
                return false;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // While running, the approve or reject button goes to state 2 and the status query shows
        // progress. QUIT and DONE undo this (state 1 or hideProgress), so the button resets
        // whether the request finished or stopped.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_ID_APPROVE:
                        mBtnAgree.updateState(2);
                        break;
                    case REST_ID_REJECT:
                        mBtnRefuse.updateState(2);
                        break;
                    case NET_JOB_GET_REQUEST_INFO:
                        showProgress();
                        break;
                }
                break;
            case QUIT:
            case DONE:
                switch (request.getId()) {
                    case REST_ID_APPROVE:
                        mBtnAgree.updateState(1);
                        break;
                    case REST_ID_REJECT:
                        mBtnRefuse.updateState(1);
                        break;
                    case NET_JOB_GET_REQUEST_INFO:
                        hideProgress();
                        break;
                }
                break;
        }
    }
}
