/*
 * Shows a list of chosen contacts that the caller seeds with preset entries, lets the user add
 * more through department, label or employee pickers and delete entries, then hands the additions
 * back. The launcher puts scalar options in the intent extras but passes the preset list through
 * the static unDeleteStaticlist. Picker results arrive through the static
 * ListUtils.selectedStaticList, and finish writes this screen's result back through that same
 * static field, so each field must be set before the matching activity starts or finishes. Presets
 * are flagged undeletable and shown sorted, while each picker result is merged into the adapter
 * list and recorded in editStaticList. A contact-info request at startup is used only to draw a
 * watermark over the list.
 */
package com.taltevo.android.oa.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.adapter.OAContactsMultiSelectedAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectResultParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.utils.OAContactsSelectedOrderCollections;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OAContactsSelectResultActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    /**
     * Request code for every picker launched from the add dialog; onActivityResult handles only
     * this code.
     */
    private static final int REQUEST_CODE_SELECT = 10001;

    /**
     * Default title, replaced by the "title" extra when the intent carries extras.
     */
    private String mTitle = "结果页";
    /**
     * Defaults to the workbench organization; the "organizationId" extra overrides it, and the
     * value is sent to every picker and to the contact-info request.
     */
    long mOrganizationId = WorkbenchHelper.getOrgId();
    long mAppId;
    /**
     * Chooses which add options exist: values up to 2 make the add row do nothing, 4 to 7 pick the
     * dialog items, and 3 (the default) passes the guard but builds a dialog with no items.
     */
    int mDrinkType = 3;
    /**
     * Built on the first tap of the add row and reused afterwards, so its items reflect mDrinkType
     * at that first tap.
     */
    BottomDialog bottomDialog;
    /**
     * Preset entries handed over by actionActivityForResult; being static, it is replaced by each
     * launch and stays set after this activity ends.
     */
    public static List<OAContactsSelected> unDeleteStaticlist;
    /**
     * Entries added through pickers in this session, minus those deleted; this is what finish
     * reports back.
     */
    private List<OAContactsSelected> editStaticList = new ArrayList<>();

    /**
     * Extras carry the scalar options, while the preset list goes through the static field rather
     * than the intent; the result comes back under the parameter's own request code.
     */
    public static void actionActivityForResult(Activity activity, OAContactsSelectResultParamenter paramenter) {
        Intent intent = new Intent(activity, OAContactsSelectResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", paramenter.getOrganizationId());
        bundle.putLong("appId", paramenter.getAppId());
        bundle.putString("title", paramenter.getTitle());
        bundle.putInt("oa_contacts_drink_type", paramenter.getDrinkType());
        unDeleteStaticlist = paramenter.getPreprocessList();
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, paramenter.getRequestCode());
    }

    private FrameLayout mFlContainer;
    private RecyclerView mRvList;
    private LinearLayout mllAdd;
    private ImageView mIvAdd;
    private TextView mTvSelectedCount;
    private UiProgress mProgress;
    OAContactsMultiSelectedAdapter selectedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_select_result);
        initialize();
    }

    /**
     * Order matters: the title must be read before it is shown, listeners need the adapter created
     * in initView, and initData fills that adapter.
     */
    private void initialize() {
        parseArgument();
        initView();
        initlistener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mTitle = bundle.getString("title", mTitle);
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mDrinkType = bundle.getInt("oa_contacts_drink_type", mDrinkType);
            mAppId = bundle.getLong("appId", 0);
            // setTitle runs only when extras exist, so without them the default title is never
            // applied.
            setTitle(mTitle);
        }
    }

    private void initView() {
        mTvSelectedCount = findViewById(R.id.tv_selected_count);
        mFlContainer = findViewById(R.id.fl_container);
        mRvList = findViewById(R.id.rv_list);
        mllAdd = findViewById(R.id.ll_add);
        mIvAdd = findViewById(R.id.iv_add);
        // for tint
        Drawable drawable = getResources().getDrawable(R.drawable.organization_select_mixing_add_icon);
        // mutate gives this drawable its own state, so tinting it does not recolor other users of
        // the same resource.
        drawable = drawable.mutate();
        TintUtils.tintDrawable(drawable, ContextCompat.getColor(this, R.color.sdk_color_theme));
        mIvAdd.setImageDrawable(drawable);

        mRvList.setLayoutManager(new LinearLayoutManager(this));
        selectedAdapter = new OAContactsMultiSelectedAdapter();
        mRvList.setAdapter(selectedAdapter);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mRvList);

        // The list starts in the empty state; loadSuccess switches to the list once entries arrive
        // in initData or onActivityResult.
        loadSuccessButEmpty();
    }

    private void initlistener() {
        // Removes the tapped entry from both the adapter and editStaticList, so a deleted addition
        // is not reported on finish; the count label is then rebuilt from that list's size,
        // dropping the number when the list is empty.
        selectedAdapter.setOnDeleteClickListener((selected, position) -> {
            List<OAContactsSelected> lastData = selectedAdapter.getList();
            if (null != lastData && !lastData.isEmpty()) {
                int index = lastData.indexOf(selected);
                if (index > -1) {
                    selectedAdapter.itemRemoved(index);
                    editStaticList.remove(selected);
                }
            }

            if(!lastData.isEmpty()) {
                mTvSelectedCount.setText(String.format("已选（%1$d）", lastData.size()));
            }else {
                mTvSelectedCount.setText("已选");
            }

        });

        mllAdd.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only drink types above 2 open the dialog.
                if (mDrinkType > 2) {
                    if (bottomDialog == null) {
                        ArrayList<BottomDialogItem> mData = new ArrayList<>();
                        // item ids: 1 department, 2 label, 3 contact
                        if (mDrinkType == 4) {
                            mData.add(new BottomDialogItem(1, "部门"));
                            mData.add(new BottomDialogItem(2, "标签"));

                        } else if (mDrinkType == 5) {
                            mData.add(new BottomDialogItem(1, "部门"));
                            mData.add(new BottomDialogItem(3, "员工"));
                        } else if (mDrinkType == 6) {
                            mData.add(new BottomDialogItem(2, "标签"));
                            mData.add(new BottomDialogItem(3, "员工"));
                        } else if (mDrinkType == 7) {
                            mData.add(new BottomDialogItem(1, "部门"));
                            mData.add(new BottomDialogItem(2, "标签"));
                            mData.add(new BottomDialogItem(3, "员工"));
                        }
                        OAContactsSelectResultActivity activity = OAContactsSelectResultActivity.this;
                        bottomDialog = new BottomDialog(activity, mData);
                        bottomDialog.setOnBottomDialogClickListener(item -> {
                            // Each picker gets the current adapter list as its preset list,
                            // selection type 2 and REQUEST_CODE_SELECT, so its answer comes back
                            // through onActivityResult.
                            List<OAContactsSelected> multiSelectlist = selectedAdapter.getList();
                            OAContactsSelectParamenter paramenter = new OAContactsSelectParamenter();
                            paramenter.setOrganizationId(mOrganizationId);
                            paramenter.setAppId(mAppId);
                            paramenter.setSelectType(2);
                            paramenter.setPreprocessList(multiSelectlist);
                            paramenter.setRequestCode(REQUEST_CODE_SELECT);
                            //去除待定按钮
                            paramenter.setCanChooseUnSignup(false);
                            switch (item.getId()) {
                                case 1:
                                    OAContactsDepartmentSelectActivity.actionActivityForResult(activity, paramenter);
                                    break;
                                case 3:
                                    OAContactsSelectActivity.actionActivityForResult(activity, paramenter);
                                    break;
                                case 2:
                                    OAContactsLabelSelectActivity.actionActivityForResult(activity, paramenter);
                                    break;
                            }
                        });
                        bottomDialog.setMessage("请选择添加种类");
                    }
                    bottomDialog.show();
                }
            }
        });
    }

    private void initData() {
        // The request runs whether or not presets exist; its response only sets the watermark in
        // onRestComplete.
        getCurrentContactRealInfo();
        if(null != unDeleteStaticlist && !unDeleteStaticlist.isEmpty()) {
            List<OAContactsSelected> multiSelectlist = new ArrayList<>();
            for(OAContactsSelected selected : unDeleteStaticlist) {
                // Flags each preset as undeletable; this changes the objects held in the caller's
                // static list, not copies of them.
                selected.setUnDelete(true);
                multiSelectlist.add(selected);
            }
            // Sorted with the same comparator used after each merge in onActivityResult, so
            // presets and additions share one order.
            Collections.sort(multiSelectlist, new OAContactsSelectedOrderCollections());
            selectedAdapter.setList(multiSelectlist);
            mTvSelectedCount.setText(String.format("已选（%1$d）", multiSelectlist.size()));
            loadSuccess();
        }
    }

    /**
     * Requests relevant contact info for mOrganizationId with this activity as the RestCallback,
     * so the reply lands in onRestComplete.
     */
    protected void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
        command.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(OAContactsSelectResultActivity.this);
        executeRequest(request.call());
    }

    private void loadSuccess() {
        mProgress.loadingSuccess();
    }

    private void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,"暂时还没有选择",null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here; other result codes go to super, while OK results with
        // an unknown request code are dropped.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT:
                    // Picker selections arrive through the static ListUtils.selectedStaticList,
                    // not through the Intent data.
                    List<OAContactsSelected> selectedList = ListUtils.selectedStaticList;
                    if(null != selectedList && !selectedList.isEmpty()) {
                        if(null != unDeleteStaticlist && !unDeleteStaticlist.isEmpty()) {
                            // The picker list is run through ListUtils.removeSimpleData against
                            // the presets and then against earlier additions; nothing changes
                            // unless entries remain afterwards.
                            ListUtils.removeSimpleData(selectedList, unDeleteStaticlist);
                        }
                        if(!editStaticList.isEmpty()) {
                            ListUtils.removeSimpleData(selectedList, editStaticList);
                        }
                        if(!selectedList.isEmpty()) {
                            // Remaining entries go to the front of editStaticList and are appended
                            // to the adapter list, which is then sorted; e.g. 3 listed entries
                            // plus 2 new ones set the count label to 5.
                            editStaticList.addAll(0, selectedList);
                            List<OAContactsSelected> multiSelectlist = selectedAdapter.getList();
                            if(null != multiSelectlist) {
                                multiSelectlist.addAll(selectedList);
                                // When the adapter has no list yet, the picker list itself becomes
                                // the adapter list.
                                selectedList = multiSelectlist;
                            }
                            Collections.sort(selectedList, new OAContactsSelectedOrderCollections());
                            selectedAdapter.setList(selectedList);
                            loadSuccess();
                            mTvSelectedCount.setText(String.format("已选（%1$d）", selectedList.size()));
                        }
                    }
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorDescription) {
        // Errors are not handled here, so the list and watermark stay as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the contact-info response is used: its DTO is turned into watermark text drawn over
        // the list, and true is returned for every response.
        if (response instanceof UserGetRelevantContactInfoRestResponse) {
            UserGetRelevantContactInfoRestResponse contactInfoRestResponse = (UserGetRelevantContactInfoRestResponse) response;
            SceneContactV2DTO sceneContactV2DTO = contactInfoRestResponse.getResponse();
            if (sceneContactV2DTO != null) {
                String content = ContactHelper.parseWaterMarkText(sceneContactV2DTO);
                ContactHelper.setWaterMarkText(content, mRvList);
            }
        }
        return true;
    }

    /**
     * The progress view's empty, error and network-blocked states trigger no follow-up action on
     * this screen.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void finish() {
        // The result is editStaticList, the entries added through pickers in this session; when it
        // is empty no result is set, so the caller receives the default RESULT_CANCELED and
        // ListUtils.selectedStaticList is left unchanged.
        if(null != editStaticList && !editStaticList.isEmpty()) {
            ListUtils.selectedStaticList = editStaticList;
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
