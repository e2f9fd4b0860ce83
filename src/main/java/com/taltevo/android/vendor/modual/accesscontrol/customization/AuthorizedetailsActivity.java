/*
 * Shows one door authorization, passed in as JSON, and lets the user revoke it. parseArguments
 * decodes the JSON into a DoorAuthDTO and copies its fields. initView renders them with
 * placeholders for missing values and turns the auth method and type into a label. The cancel
 * button sends a delete request by authorization id. The SubmitButton state follows that request
 * through onRestStateChanged, and a successful delete returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.utils.DateUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.DeleteDoorAuthRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkDeleteByIdCommand;
import com.taltevo.rest.aclink.DoorAuthDTO;
import com.taltevo.rest.aclink.DoorAuthStatus;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Date;

public class AuthorizedetailsActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = AuthorizedetailsActivity.class.getSimpleName();

    private TextView mTvAuthStatus;
    private TextView showDoorName;
    private TextView showDoorAddress;
    private TextView showOrganization;
    private TextView showName;
    private TextView showPhone;
    private TextView showCreateTime;
    private TextView showValidTime;
    private TextView showDescription;
    private TextView mTvMethod;
    private LinearLayout mMethodLayout;
    private SubmitButton cancelBtn;

    private String doorName;
    private String address;
    private String organization;
    private String name;
    private String phone;
    private long createTime;
    private long starttime;
    private long endtime;
    private String description;
    /**
     * Id of the authorization record; it is the only value the delete request sends.
     */
    private long id_2;
    /**
     * A status of 0 hides the cancel button.
     */
    private int status;
    private String mAuthMethod;
    private byte mAuthType;

    private static final int REQUEST_CANCEL_AUTHORIZE = 1;
    private static final int REQUEST_AESUERKEY = 2;
    private DoorAuthDTO mDoorAuthDTO;

    /**
     * The context is cast to Activity, so the caller must be one for the result to come back. The
     * data argument must be the JSON form of a DoorAuthDTO.
     */
    public static void actionActivityForResult(Context context, String data, int requestCode) {
        Intent i = new Intent(context, AuthorizedetailsActivity.class);
        i.putExtra("data", data);
        ((Activity) context).startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorizedetails);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        parseArguments();
        initView();
    }

    private void parseArguments() {
        Intent i = getIntent();
        // Everything below dereferences mDoorAuthDTO, so the "data" extra must decode to a
        // DoorAuthDTO.
        mDoorAuthDTO =  GsonHelper.fromJson(i.getStringExtra("data"),DoorAuthDTO.class);
        id_2 = mDoorAuthDTO.getId();
        status = mDoorAuthDTO.getStatus();
        doorName = mDoorAuthDTO.getDoorName();
        address = mDoorAuthDTO.getAddress();
        organization = mDoorAuthDTO.getOrganization();
        name = mDoorAuthDTO.getNickname();
        phone = mDoorAuthDTO.getPhone();
        // A missing creation time becomes 0, which initView treats as unset.
        createTime = mDoorAuthDTO.getCreateTime() == null ? 0 : mDoorAuthDTO.getCreateTime().getTime();
        starttime = mDoorAuthDTO.getValidFromMs();
        endtime = mDoorAuthDTO.getValidEndMs();
        description = mDoorAuthDTO.getDescription();
        mAuthMethod = mDoorAuthDTO.getAuthMethod();
        mAuthType = mDoorAuthDTO.getAuthType();
    }

    private void initView() {
        mTvAuthStatus = findViewById(R.id.tv_auth_status);
        showDoorName = findViewById(R.id.tv_doorname);
        showDoorAddress = findViewById(R.id.tv_doorlocation);
        showOrganization = findViewById(R.id.tv_organization);
        showName = findViewById(R.id.tv_name);
        showPhone = findViewById(R.id.tv_phone);
        showCreateTime = findViewById(R.id.tv_createtime);
        showValidTime = findViewById(R.id.tv_validtime);
        mMethodLayout = findViewById(R.id.layout_method);
        mTvMethod=findViewById(R.id.tv_method);
        showDescription = findViewById(R.id.tv_description);
        cancelBtn = findViewById(R.id.btn_cancel);

        // A null status leaves the label blank. The label reads "valid" only when the byte value
        // equals the DoorAuthStatus.VALID code; any other value reads "expired".
        mTvAuthStatus.setText(mDoorAuthDTO.getStatus() == null ? "" : mDoorAuthDTO.getStatus().byteValue() == DoorAuthStatus.VALID.getCode() ? "当前授权有效。": "当前授权已失效。");
        showDoorName.setText("授权门禁：" + ((doorName == null)? " ":doorName));

        if (!Utils.isNullString(address)) {
            showDoorAddress.setText("该门禁位于" + address);
            showDoorAddress.setVisibility(View.VISIBLE);
        } else {
            showDoorAddress.setVisibility(View.GONE);
        }

        showOrganization.setText((organization == null)? "无":organization);
        showName.setText((name == null)? " ":name);
        showPhone.setText((phone == null)? "无":phone);
        showDescription.setText(description == null? " " : description);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (status == 0) {
            cancelBtn.setVisibility(View.INVISIBLE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }
        // Zero timestamps count as unset and leave these views with their layout text. The
        // validity range needs both ends to be non-zero.
        if (0 != createTime)
        {
            String strTime = DateUtils.changeDate2String3(new Date(createTime));
            showCreateTime.setText(strTime);
        }
        if (0 != starttime && 0 != endtime){
            String startTime = DateUtils.changeDate2String3(new Date(starttime));
            String endTime = DateUtils.changeDate2String3(new Date(endtime));
            showValidTime.setText(startTime+ "  到  " + endTime);
        }
        // The method is matched case-insensitively against "mobile" and "admin". For each of them,
        // type 0 picks the App label, type 1 the temporary App label, and any other type the
        // visitor label. Any other or null method hides the whole row.
        if(mAuthMethod != null){
            if(mAuthMethod.equalsIgnoreCase("mobile")){
                if(mAuthType == 0) {
                    mTvMethod.setText("手机App授权");
                }else if(mAuthType == 1){
                    mTvMethod.setText("手机App临时授权");
                }else{
                    mTvMethod.setText("手机访客授权");
                }
            }else if(mAuthMethod.equalsIgnoreCase("admin")){
                if(mAuthType == 0) {
                    mTvMethod.setText("后台管理员App授权");
                }else if(mAuthType == 1){
                    mTvMethod.setText("后台管理员App临时授权");
                }else{
                    mTvMethod.setText("后台管理员访客授权");
                }
            }else{
                mMethodLayout.setVisibility(View.GONE);
            }
        }else{
            mMethodLayout.setVisibility(View.GONE);
        }

        cancelBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                cancelAuthorize(id_2);
            }
        });
    }

    /**
     * Sends the delete for the given id; the reply arrives in onRestComplete or onRestError under
     * REQUEST_CANCEL_AUTHORIZE.
     */
    private void cancelAuthorize(long id) {
        AclinkDeleteByIdCommand cmd = new AclinkDeleteByIdCommand();
        cmd.setId(id);
        DeleteDoorAuthRequest request = new DeleteDoorAuthRequest(this, cmd);
        request.setId(REQUEST_CANCEL_AUTHORIZE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * On a cancel reply the button returns to state 1. A null response returns false and leaves
     * the screen open. Otherwise a toast is shown, RESULT_OK is set and the screen finishes.
     * Replies with other ids just return true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REQUEST_CANCEL_AUTHORIZE) {
            cancelBtn.updateState(1);
            if (null == response) {
                return false;
            }
            ToastManager.showToastShort(this, "取消授权成功");
            hideProgress();
            setResult(RESULT_OK);
            finish();
        }

        return true;
    }

    /**
     * A failed cancel resets the button and shows a failure toast, keeping the screen open so the
     * user can retry.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case REQUEST_CANCEL_AUTHORIZE:
                cancelBtn.updateState(1);
                ToastManager.showToastShort(this, "取消授权失败");
                break;
            case REQUEST_AESUERKEY:
                hideProgress();
                break;
        }
        return false;
    }

    /**
     * State 2 marks the cancel button busy while its request runs, and any other state returns it
     * to 1. Other requests do not touch it.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                if (request.getId() == REQUEST_CANCEL_AUTHORIZE) {
                    cancelBtn.updateState(2);
                }
                break;
            default:
                if (request.getId() == REQUEST_CANCEL_AUTHORIZE) {
                    cancelBtn.updateState(1);
                }
                break;
        }
    }


}
