/*
 * Lets the user pick organization labels, either one label or several, and hands the choice back
 * to the caller. The caller stores the preset labels in ListUtils.contactsLabelStaticList and
 * starts this screen through actionActivityForResult. parseArgument splits those presets into an
 * editable selection and a locked list. initData then fetches the label-group tree and the contact
 * watermark, and the tree response fills the adapter, after which notifySelectedData copies check
 * states onto the rows. The chosen labels go back through ListUtils.selectedStaticList, which is
 * also how data moves to and from OAContactsSelectedActivity.
 */
package com.taltevo.android.oa.contacts.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.adapter.OAContactsLabelSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsMultiSelectBottom;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeResponse;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.LabelGroupDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the UiProgress callback (retry hooks) and the RestCallback for its two requests,
 * which are told apart by request id or by response type.
 */
public class OAContactsLabelSelectActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    /**
     * The ids let onRestError and onRestStateChanged change the progress view only for the tree
     * fetch, so a failed contact-info request leaves the screen as it is.
     */
    private static final int FETCH_ORGANIZATION_MEMBER_TREE = 1;
    private static final int GET_RELEVANT_CONTACT_INFO_REQUEST = 2;

    private BaseToolbar mBaseToolbar;
    private UiProgress mProgress;
    private LinearLayout mllContainer;
    private LinearLayout mllParentContainer;
    private OAContactsMultiSelectBottom multiSelectBottom;

    /**
     * Starts as the workbench org id in the constructor and is replaced by the intent extra when
     * one is present.
     */
    private long mOrganizationId;
    /**
     * A value of 1 finishes as soon as the first label is checked; 2 adds the bottom bar and
     * toggles checks instead.
     */
    private int mSelectType;
    /**
     * 当前已选的数据
     */
    private List<OAContactsSelectLabel> mSelectedList;

    /**
     * 禁止修改的
     */
    private List<OAContactsSelectLabel> mUnEditList;
    /**
     * Integer.MAX_VALUE means no limit, and in that case setTitleBySelectSize shows no subtitle.
     */
    private int mMaxCount;
    /**
     * Becomes true once any preset label has select status 1, and is passed to the bottom bar's
     * constructor.
     */
    private boolean allowIsEmpty;
    private long mAppId;

    RecyclerView mRvList;
    OAContactsLabelSelectAdapter mAdapter;
    FrameLayout mFlContainer;

    public OAContactsLabelSelectActivity() {
        mOrganizationId = WorkbenchHelper.getOrgId();
        mSelectType = 1;
        mSelectedList = new ArrayList<>();
        mUnEditList = new ArrayList<>();
        mMaxCount = Integer.MAX_VALUE;
    }

    /**
     * The preset list travels through a static ListUtils field, not the Bundle, and only the
     * scalar options go in as extras.
     */
    public static void actionActivityForResult(Activity activity, OAContactsSelectParamenter paramenter) {
        Intent intent = new Intent(activity, OAContactsLabelSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", paramenter.getOrganizationId());
        bundle.putLong("appId", paramenter.getAppId());
        bundle.putInt("oa_contacts_select_type", paramenter.getSelectType());
        bundle.putInt("max_limit_count", paramenter.getMaxSelectNum());
        // This must be assigned before the activity starts, because parseArgument reads it during
        // onCreate.
        ListUtils.contactsLabelStaticList = ListUtils.getOAContactsSelectLabelList(paramenter.getPreprocessList());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, paramenter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_oa_contacts_label_select);
        initialize();
    }

    private void initialize() {
        // The order matters: the parsed select type and allowIsEmpty decide the adapter mode and
        // the bottom bar in initView, listeners need mAdapter and multiSelectBottom to exist, and
        // initData needs mProgress.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys match those written in actionActivityForResult; a missing key keeps the
            // constructor default, so the select type falls back to 1 and the limit to no limit.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mSelectType = bundle.getInt("oa_contacts_select_type", 1);
            mMaxCount = bundle.getInt("max_limit_count", Integer.MAX_VALUE);
            mAppId = bundle.getLong("appId", mAppId);

            initPreprocessList(ListUtils.contactsLabelStaticList);
        }
    }

    /**
     * Null or empty input leaves both lists untouched, and null entries are skipped. For example,
     * statuses [1, 0, 1] put two labels in mSelectedList and one in mUnEditList, and set
     * allowIsEmpty.
     */
    private void initPreprocessList(List<OAContactsSelectLabel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mSelectedList.clear();
        mUnEditList.clear();
        for (OAContactsSelectLabel label : list) {
            if (label == null)
                continue;
            if (label.getSelectStatus() == 1) {
                mSelectedList.add(label);
                allowIsEmpty = true;
            } else {
                mUnEditList.add(label);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void initView() {

        mllParentContainer = findViewById(R.id.ll_parent_container);
        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = this.findViewById(R.id.ll_container);
        mRvList = this.findViewById(R.id.rv_list);

        initToolbar();

        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAContactsLabelSelectAdapter(mSelectType);
        mRvList.setAdapter(mAdapter);

        // The bottom bar exists only in multi-select mode, which is why every later use of
        // multiSelectBottom checks it for null first.
        if (mSelectType == 2) {
            multiSelectBottom = new OAContactsMultiSelectBottom(this, allowIsEmpty);
            View view = multiSelectBottom.getView(mllContainer);
            mllContainer.addView(view);
        }

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initToolbar() {
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mllParentContainer);
        mBaseToolbar.setTitle("选择标签");
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new OAContactsLabelSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OAContactsSelectLabel data) {
                // The row is located again in the adapter's current list, and a click on an item
                // no longer in that list is ignored.
                int index = ListUtils.indexOf(data, mAdapter.getlist());
                if (index < 0) {
                    return;
                }
                int type = data.getType();
                // A group row toggles expansion: its child labels are inserted right after it at
                // index + 1, and collapsing removes that many following rows.
                if (type == 1) {
                    boolean isExpand = !data.isExpand();
                    data.setExpand(isExpand);
                    LabelGroupDTO labelDTO = data.getGroupDTO();
                    List<LabelDTO> labels = labelDTO.getLabels();
                    // The count comes from the group's own label list, so collapse depends on the
                    // children filling the next count rows. For example, a group at index 4 with 3
                    // labels inserts rows 5 to 7, and collapsing removes 3 rows starting at 5.
                    int count = labels == null ? 0 : labels.size();
                    mAdapter.notifyItemChanged(index);
                    if (isExpand) {
                        List<OAContactsSelectLabel> insertList = ListUtils.getOAContactsSelectLabel(labelDTO);
                        // Fresh child rows take their check state from matching entries in the
                        // locked-plus-selected list, so a group opened again shows the current
                        // selection.
                        List<OAContactsSelectLabel> simpleList = getStatusList();

                        for (OAContactsSelectLabel e : insertList){
                            int j = ListUtils.indexOf(e, simpleList);
                            if (j > -1) {
                                e.setSelectStatus(simpleList.get(j).getSelectStatus());
                            }
                        }
                        if (!insertList.isEmpty()) {
                            mAdapter.addData(insertList, index + 1);
                        }
                    } else {
                        mAdapter.removeData(index + 1, count);
                    }
                } else if (type == 2) {
                    LabelDTO labelDTO = data.getLabelDTO();
                    String name = labelDTO.getName() == null ? "" : labelDTO.getName() + "成员";
                    List<OrganizationMemberDetailDTO> list = labelDTO.getMembers();
                    OAContactsListActivity.actionActivity(OAContactsLabelSelectActivity.this, mOrganizationId, name, list, false);
                }
            }

            @Override
            public void onCheckClick(OAContactsSelectLabel data) {
                int index = ListUtils.indexOf(data, mAdapter.getlist());
                if (index < 0) {
                    return;
                }

                // The toggled state is worked out first, but group rows ignore checkbox clicks.
                boolean isSelected = data.getSelectStatus() == 1;
                isSelected = !isSelected;
                int type = data.getType();
                if (type == 1) {
                    return;
                } else if (type == 2) {
                    // In single mode the selection is replaced by this label alone and the screen
                    // finishes at once, with no limit check.
                    if (mSelectType == 1) {
                        mSelectedList.clear();
                        mSelectedList.add(data);
                        setResult();
                    } else if (mSelectType == 2) {
                        // In multi mode the row is flipped and mSelectedList is synced by id. The
                        // limit is only shown in the subtitle here and is enforced when
                        // onSureClick runs.
                        data.setSelectStatus(isSelected ? 1 : 0);
                        updateSelectedList(isSelected, data);
                        mAdapter.notifyItemChanged(index);
                        if (multiSelectBottom != null) {
                            multiSelectBottom.setList(mSelectedList);
                            setTitleBySelectSize();
                        }
                    }
                }
            }
        });

        if (multiSelectBottom != null) {
            multiSelectBottom.setOnMoreClickListener(new OAContactsMultiSelectBottom.OnMoreClickListener() {
                @Override
                public void onMoreClick() {
                    // The current selection goes out through the static field, and
                    // onActivityResult reads the edited list back under request code 10001.
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByLabel(mSelectedList);
                    OAContactsSelectedActivity.actionActivityForResult(OAContactsLabelSelectActivity.this, mOrganizationId, 10001);
                }

                @Override
                public void onSureClick() {
                    // Confirming is refused with a toast while the selection is over mMaxCount.
                    if (mSelectedList.size() > mMaxCount) {
                        ToastManager.show(OAContactsLabelSelectActivity.this, String.format("最多可选%1$d人", mMaxCount));
                        return;
                    }
                    setResult();
                }

                @Override
                public void onDeleteClick(int position) {
                    // position indexes mSelectedList, the same list the bottom bar received
                    // through setList. The resync afterwards clears the check on the matching tree
                    // row.
                    mSelectedList.remove(position);
                    notifySelectedData();
                }
            });
        }
    }

    /**
     * The result carries no Intent data; the selection is converted into OAContactsSelected
     * objects in the static field before RESULT_OK and finish.
     */
    private void setResult() {
        ListUtils.selectedStaticList = ListUtils.getSelectedListByLabel(mSelectedList);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The subtitle appears only when a limit is set, and it turns color 016 when over the limit.
     * For example, a limit of 3 with 4 chosen shows "最多可选3标签，已选4标签" in that color, and 3 chosen
     * shows it in color 008.
     */
    private void setTitleBySelectSize() {
        int size = mSelectedList.size();
        if (mMaxCount < Integer.MAX_VALUE) {
            mBaseToolbar.setSubtitle(String.format("最多可选%1$d标签，已选%2$d标签", mMaxCount, size));
            if (size > mMaxCount) {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_016));
            } else {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_008));
            }
        }
    }

    /**
     * 更新已选的标签
     */
    private void updateSelectedList(boolean isSelected, OAContactsSelectLabel data) {
        // Entries are matched by label id rather than object identity, so a row rebuilt by a new
        // adapter list still matches its earlier entry. A label is added only when absent and
        // removed only when present, so no duplicates arise.
        int type = data.getType();
        if (type != 2) {
            return;
        }

        int index = -1;
        if (mSelectedList != null && !mSelectedList.isEmpty()) {
            for (int i = 0; i < mSelectedList.size(); i++) {
                OAContactsSelectLabel d = mSelectedList.get(i);
                if (d.getType() == 2) {
                    // The ids are Long objects, so equals compares their values.
                    if (d.getLabelDTO().getId().equals(data.getLabelDTO().getId())) {
                        index = i;
                        break;
                    }
                }
            }
        }

        if (!isSelected && index > -1) {
            mSelectedList.remove(index);
        } else if (isSelected && index == -1) {
            mSelectedList.add(data);
        }
    }


    /**
     * Shows the loading state, then asks for all label groups of the organization and app, with
     * member details flagged by the constant.
     */
    private void fetchOrganizationMemberTreeRequest() {
        mProgress.loading();
        FetchOrganizationMemberTreeCommand command = new FetchOrganizationMemberTreeCommand();
        command.setTopOrganizationId(mOrganizationId);
        command.setAppId(mAppId);
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add(OrganizationMemberTreeDataType.LABEL_GROUP_ALL.getCode());
        command.setDataTypes(dataTypes);
        command.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);

        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, command);
        request.setRestCallback(this);
        request.setId(FETCH_ORGANIZATION_MEMBER_TREE);
        executeRequest(request.call());
    }

    /**
     * Fetched only for the watermark, using the application context, and it never touches the
     * progress view.
     */
    protected void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setId(GET_RELEVANT_CONTACT_INFO_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void initData() {
        this.fetchOrganizationMemberTreeRequest();
        this.getCurrentContactRealInfo();
    }

    @Override
    public void todoAfterError() {
        // Both retry hooks re-run only the tree fetch; the contact-info request is not repeated.
        fetchOrganizationMemberTreeRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        fetchOrganizationMemberTreeRequest();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The tree response is handed to background processing, and loadingSuccess is called right
        // away, so the rows may appear just after the success state shows.
        if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            FetchOrganizationMemberTreeCommand command = (FetchOrganizationMemberTreeCommand) request.getCommand();
            toCacheOrganizationMemberTree(((FetchOrganizationMemberTreeRestResponse) response).getResponse(), command);
            mProgress.loadingSuccess();
        } else if (response instanceof UserGetRelevantContactInfoRestResponse) {
            SceneContactV2DTO dto = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
            if (dto != null) {
                // The watermark text parsed from the contact info is drawn onto the label list.
                String text = ContactHelper.parseWaterMarkText(dto);
                ContactHelper.setWaterMarkText(text, mRvList);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        if(request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
            mProgress.error();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // A QUIT state on the tree fetch shows the network-blocked view; every other state is
            // ignored.
            case QUIT:
                if(request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
                    mProgress.networkblocked();
                }
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void toCacheOrganizationMemberTree(final FetchOrganizationMemberTreeResponse response, final FetchOrganizationMemberTreeCommand command) {
        if (response == null)
            return;

        // The task holds the activity through WeakAsyncTask. The background step only reads the
        // label groups, while conversion, the adapter update and the resync are posted to the main
        // thread through mFlContainer. A null group list posts nothing and leaves the current rows
        // as they are.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object ref, Object... args) {
                List<LabelGroupDTO> list = response.getLabelGroups();
                if (list != null) {
                    mFlContainer.post(() -> {
                        List<OAContactsSelectLabel> contactsLabelList = ListUtils.getOAContactsSelectLabel(list);
                        mAdapter.setList(contactsLabelList);
                        // Check states are applied after setList because the new rows come from
                        // the response and do not yet reflect the selection.
                        notifySelectedData();
                    });
                }
                return null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the selected-list screen, mSelectedList is rebuilt from the static list
        // with status 1, or emptied when that list is null. The field is replaced with a new list,
        // and notifySelectedData hands it to the bottom bar.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            List<OAContactsSelected> selectedStaticList = ListUtils.selectedStaticList;
            if (selectedStaticList != null) {
                mSelectedList = ListUtils.getOAContactsSelectLabelList(selectedStaticList, 1);
            } else {
                mSelectedList = new ArrayList<>();
            }
            notifySelectedData();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pushes the selection to the bottom bar and subtitle, then resets every label row's status by
     * id from getStatusList. For example, if the combined list holds ids 7 and 9, row 9 copies
     * entry 9's status and row 5 gets 0.
     */
    final void notifySelectedData() {
        if (multiSelectBottom != null) {
            multiSelectBottom.setList(mSelectedList);
            setTitleBySelectSize();
        }

        List<OAContactsSelectLabel> list = mAdapter.getlist();
        if (list == null || list.isEmpty()) {
            return;
        }

        List<OAContactsSelectLabel> simpleList = getStatusList();
        for (OAContactsSelectLabel e : list) {
            if (e.getType() != 2) {
                continue;
            }
            Long id = e.getLabelDTO().getId();
            if (!simpleList.isEmpty()) {
                for (int j = 0; j < simpleList.size(); j++) {
                    OAContactsSelectLabel t = simpleList.get(j);
                    // The loop stops at the first id match; because getStatusList puts locked
                    // entries first, a locked entry's status wins over a selected one with the
                    // same id.
                    if (id.equals(t.getLabelDTO().getId())) {
                        e.setSelectStatus(t.getSelectStatus());
                        break;
                    }
                    // Reaching the last entry with no match means the label is not chosen, so the
                    // row is cleared.
                    if (j == simpleList.size() - 1) {
                        e.setSelectStatus(0);
                    }
                }
            } else {
                // With no locked or selected labels, every label row is cleared.
                e.setSelectStatus(0);
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Returns a new list on each call, with the locked presets first and then the current
     * selection; group rows are never added to it.
     */
    public List<OAContactsSelectLabel> getStatusList() {
        List<OAContactsSelectLabel> simpleList = new ArrayList<>();
        if (mUnEditList != null && !mUnEditList.isEmpty()) {
            simpleList.addAll(mUnEditList);
        }
        if (mSelectedList != null && !mSelectedList.isEmpty()) {
            simpleList.addAll(mSelectedList);
        }
        return simpleList;
    }
}
