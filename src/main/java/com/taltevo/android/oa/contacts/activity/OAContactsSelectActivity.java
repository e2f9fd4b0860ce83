/*
 * Lets the user pick contacts from an organization's department tree and its private label groups,
 * either one contact (select type 1) or many (type 2). A caller starts it through
 * actionActivityForResult; onCreate then parses the arguments, builds the views, wires the
 * listeners and starts two requests. The member-tree response is flattened into local caches on a
 * background task, and the root level is then built on the UI thread from those caches. pathList
 * works as a navigation stack whose last entry decides what initOAContactsMultiPleItem shows, and
 * finish pops it. Pre-selected and chosen contacts pass in and out through static lists in
 * ListUtils rather than through the Intent.
 */
package com.taltevo.android.oa.contacts.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.adapter.OAContactSelectAdapter;
import com.taltevo.android.oa.contacts.adapter.OAContactsLevelAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsLevelPath;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.bean.OADepartmentTitle;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsMultiSelectBottom;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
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
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * Serves as its own UiProgress callback and as the RestCallback for both requests. It tells the
 * requests apart by response class in onRestComplete and by request id in the error and state
 * callbacks.
 */
public class OAContactsSelectActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {
    /**
     * Ids set on the two requests. onRestError and onRestStateChanged react only to
     * FETCH_ORGANIZATION_MEMBER_TREE, so failures of the contact-info request change no UI.
     */
    private static final int FETCH_ORGANIZATION_MEMBER_TREE = 1;
    private static final int GET_RELEVANT_CONTACT_INFO_REQUEST = 2;
    private BaseToolbar mBaseToolbar;
    private LinearLayout mllSearchBar, mllLevel, mllContainer, mllEmpty, mllParentContainer;
    private RecyclerView mRvLevel;
    private RecyclerView mRvContact;
    private OAContactsLevelAdapter levelAdapter;
    private int mSelectType = 1;//选人类型，1是单选，2是多选
    private OAContactSelectAdapter selectAdapter;
    private OAContactsMultiSelectBottom multiSelectBottom;
    long mOrganizationId = WorkbenchHelper.getOrgId(); //企业id
    private long mAppId; //来自哪个应用
    /**
     * Holds only the items the user has chosen; items built here all get status 1. The bottom bar,
     * the subtitle count and the returned result all read this list, and onActivityResult may
     * replace the instance.
     */
    private List<OAContactsMultipleItem> mSelectedList = new ArrayList<>();//选中联系人集合--注意要过滤掉
    /**
     * Navigation stack of levels from the root. The last entry is the level on screen, with type 1
     * for a department and type 2 for a label group. finish pops it and setResult clears it.
     */
    List<OAContactsLevelPath> pathList = new ArrayList<>();
    /**
     * Only read for department levels; a label level takes its id from the last pathList entry
     * instead.
     */
    private long mDepartmentId = WorkbenchHelper.getOrgId();//当前部门id，默认为企业id
    /**
     * Set true by initPreprocessList when any pre-selected item has status 1. It is passed to the
     * bottom bar when that is created, so it must be set before initView runs.
     */
    private boolean allowIsEmpty;//是否允许清空 与 预选择结合
    /**
     * Defaults to Integer.MAX_VALUE when no limit is passed, which setTitleBySelectSize treats as
     * no limit.
     */
    private int mMaxCount;//多选结构，最多可以选择的联系人个数
    private boolean mCanChooseUnSignup;//是否可以选择未注册用户
    private UiProgress mProgress;
    /**
     * Members listed here are skipped when a department, label or select-all row adds its members.
     * notifySelectedData places these entries ahead of mSelectedList when it looks up row
     * statuses.
     */
    private List<OAContactsMultipleItem> mUnEditList = new ArrayList<>();//不可编辑列表，预选择中未选中状态的条目
    private TextView mTvEmptyDes;
    private static final String TAG = OAContactsSearchActivity.class.getSimpleName();
    /**
     * Also the view whose post moves the first level build onto the UI thread.
     */
    FrameLayout mFlContainer;
    /**
     * @param paramenter 传输进去的参数
     */
    public static void actionActivityForResult(Activity context, OAContactsSelectParamenter paramenter) {
        // The pre-selected list does not travel in the Bundle: it is converted and stored in
        // ListUtils.contactsMultipleStaticList, which parseArgument reads back. department_id is
        // not put here, so from this launcher the start department falls back to the organization
        // id.
        Intent intent = new Intent(context, OAContactsSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", paramenter.getOrganizationId());
        bundle.putLong("appId", paramenter.getAppId());
        bundle.putInt("oa_contacts_select_type", paramenter.getSelectType());
        bundle.putBoolean("can_choose_un_signup", paramenter.isCanChooseUnSignup());
        //预选择列表
        ListUtils.contactsMultipleStaticList = ListUtils.getOAContactsOAContactsMultipleItem(paramenter.getPreprocessList());
        //最多可选人数
        bundle.putInt("max_limit_count", paramenter.getMaxSelectNum());
        //设定标题
        bundle.putString("displayName", paramenter.getTitle());
        intent.putExtras(bundle);
        context.startActivityForResult(intent, paramenter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_selecte);
        initialize();
    }

    private void initialize() {
        // Order matters. parseArgument fills allowIsEmpty and mSelectType before initView uses
        // them to build the adapter and the bottom bar. initListener needs those adapters and the
        // bottom bar, and initData needs mProgress from initView.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        // With no extras every field keeps its default and the static pre-selected list is not
        // read.
        if (bundle != null) {
            // Passing the field itself as the default keeps the WorkbenchHelper organization id
            // when the key is absent.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mAppId = bundle.getLong("appId", mAppId);
            mDepartmentId = bundle.getLong("department_id", mOrganizationId);//如果不指定默认为企业id
            mSelectType = bundle.getInt("oa_contacts_select_type", 1);
            mMaxCount = bundle.getInt("max_limit_count", Integer.MAX_VALUE);
            mCanChooseUnSignup = bundle.getBoolean("can_choose_un_signup", false);
            mActionBarTitle = bundle.getString("displayName");//必须要传入，不过有兜底不进行校验
            initPreprocessList(ListUtils.contactsMultipleStaticList);
        }
    }

    private void initPreprocessList(List<OAContactsMultipleItem> preprocessList) {
        // A null or empty list returns before the clears, so both split lists keep whatever they
        // already held.
        if (preprocessList == null || preprocessList.isEmpty()) {
            return;
        }
        mUnEditList.clear();
        mSelectedList.clear();
        //拆分预选择数据
        for (OAContactsMultipleItem preItem : preprocessList) {
            if (preItem == null) {
                continue;
            }
            // Items with status 1 become the initial selection, and every other non-null item goes
            // to the uneditable list, whatever its status. For example, statuses [1, 0, 1] give
            // two selected items and one uneditable item, and allowIsEmpty becomes true.
            if (preItem.getSelectStatus() == 1) {
                mSelectedList.add(preItem);
                allowIsEmpty = true;
            } else {
                mUnEditList.add(preItem);
            }
        }


    }

    @SuppressLint("RestrictedApi")
    private void initView() {
        mllParentContainer = findViewById(R.id.ll_parent_container);
        //toolbar
        initToolbar();
        // A passed title replaces the default set in initToolbar, and initOAContactsMultiPleItem
        // keeps it at every level.
        if (!Utils.isNullString(mActionBarTitle)) {
            mBaseToolbar.setTitle(mActionBarTitle);
        }
        //content
        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = findViewById(R.id.ll_container);
        mllSearchBar = findViewById(R.id.ll_search_bar);
        mllLevel = findViewById(R.id.ll_level);
        mRvLevel = findViewById(R.id.rv_level);
        mRvContact = findViewById(R.id.rv_contact);
        mllEmpty = findViewById(R.id.ll_empty_hint);
        mTvEmptyDes = mllEmpty.findViewById(R.id.tv_desc);
        // The breadcrumb list scrolls horizontally, while the contact list uses the default
        // vertical layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLevel.setLayoutManager(linearLayoutManager);
        levelAdapter = new OAContactsLevelAdapter();
        mRvLevel.setAdapter(levelAdapter);
        mRvContact.setLayoutManager(new LinearLayoutManager(this));
        selectAdapter = new OAContactSelectAdapter(mSelectType);
        mRvContact.setAdapter(selectAdapter);
        // multiSelectBottom is created only in multi-select mode. The rest of the class treats a
        // non-null value as the multi-select test, which decides the select-all rows, the bottom
        // bar updates and the subtitle.
        if (mSelectType == 2) {//多选时添加底部已选栏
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
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
        // Default title. initView overwrites it when a title was passed, and each level build sets
        // the title again.
        mBaseToolbar.setTitle("选择联系人");
    }

    private void initListener() {
        OAContactsSelectActivity selectActivity = this;//点击返回及指定点击层级时使用
        // Clicking a breadcrumb entry jumps back to that level, and clicking the last entry (the
        // current level) does nothing. Entries are removed from the end down to position + 1 so
        // that indexes don't shift. For example, with four entries and position 1, index 3 and
        // then index 2 are removed before the level is rebuilt.
        levelAdapter.setOnItemClickListener((item, position) -> {
            List<OAContactsLevelPath> list = selectActivity.levelAdapter.getList();
            if (position == list.size() - 1) return;
            mDepartmentId = item.getId();//此时选择的是哪个部门，请求完数据以后就需要显示哪个部门的聊天
            int size = list.size() - 1;
            for (int i = size; i > position; i--) {
                list.remove(i);
            }
            initOAContactsMultiPleItem();
        });
        selectAdapter.setOnItemClickListener(new OAContactSelectAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(OAContactsMultipleItem item, int position) {
                // In multi-select a row click toggles: a row with status 1 is cleared, and any
                // other status selects it. updateSelectedList changes mSelectedList first, then
                // notifySelectedData recomputes the row statuses from the lists.
                if (mSelectType == 2) {//多选
                    boolean selectAll = item.getSelectStatus() == 1 ? false : true;
                    updateSelectedList(item, selectAll);
                    item.setSelectStatus(selectAll ? 1 : 0);
                    notifySelectedData();
                } else if (mSelectType == 1) {//单选
                    // In single-select, department and label rows navigate deeper, and a contact
                    // row closes the screen with that one contact.
                    switch (item.getType()) {
                        case 1://部门，进入下一级
                            OrganizationDTO departmentDTO = item.getOrganizationDTO();
                            List<OAContactsLevelPath> levelPathList;
                            // The grouping row built at the root carries isMyDepartment. Its path
                            // is expanded into one breadcrumb entry per department id, and the
                            // deepest id becomes the current department. If nothing can be
                            // expanded, nothing is pushed and the rebuild shows the same level
                            // again.
                            if (item.isMyDepartment()) {//从分组到最后一级目录
                                levelPathList = getOAContactsLevelPathList(departmentDTO, 1);
                                if (levelPathList != null && !levelPathList.isEmpty()) {
                                    mDepartmentId = levelPathList.get(levelPathList.size() - 1).getId();
                                    pathList.addAll(levelPathList);
                                }
                            } else {
                                mDepartmentId = departmentDTO.getId();
                                pathList.add(new OAContactsLevelPath(departmentDTO.getId(), 1, departmentDTO.getName()));
                            }
                            initOAContactsMultiPleItem();
                            break;
                        case 4:
                            LabelDTO label = item.getLabelDTO();
                            // Null label ids and names are replaced by 0 and an empty string so
                            // the path entry can still be built. The label level later looks
                            // itself up in the label cache by this id.
                            long labelId = label.getId() == null ? 0 : label.getId();
                            String labelName = label.getName() == null ? "" : label.getName();
                            pathList.add(new OAContactsLevelPath(labelId, 2, labelName));
                            initOAContactsMultiPleItem();
                            break;
                        case 2:
                            OrganizationMemberDetailDTO contact = item.getContactDTO();
                            //不允许选择未注册用户时，选中未注册联系人弹出提示
                            if (!mCanChooseUnSignup && (contact == null || contact.getTargetId() == null || contact.getTargetId() <= 0)) {
                                AlertDialog alertDialog = new AlertDialog.Builder(OAContactsSelectActivity.this).setMessage(R.string.contacts_unregister_hint).setPositiveButton(R.string.contacts_i_know, null).create();
                                alertDialog.show();
                                return;
                            }
                            // Single-select keeps exactly one entry and publishes it in
                            // ListUtils.selectedStaticList for the caller. setResult then closes
                            // the screen with RESULT_OK.
                            mSelectedList.clear();
                            mSelectedList.add(item);
                            ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedList);
                            setResult();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onNextClick(OAContactsMultipleItem item, int position) {
                List<OAContactsLevelPath> levelPathList;
                switch (item.getType()) {
                    case 1://部门，进入下一级
                        OrganizationDTO departmentDTO = item.getOrganizationDTO();
                        if (item.isMyDepartment()) {//从分组到最后一级目录
                            levelPathList = getOAContactsLevelPathList(departmentDTO, 1);
                            if (levelPathList != null && !levelPathList.isEmpty()) {
                                mDepartmentId = levelPathList.get(levelPathList.size() - 1).getId();
                                pathList.addAll(levelPathList);
                            }
                        } else {
                            mDepartmentId = departmentDTO.getId();
                            pathList.add(new OAContactsLevelPath(departmentDTO.getId(), 1, departmentDTO.getName()));
                        }
                        break;
                    case 4:
                        LabelDTO label = item.getLabelDTO();
                        long labelId = label.getId() == null ? 0 : label.getId();
                        String labelName = label.getName() == null ? "" : label.getName();
                        pathList.add(new OAContactsLevelPath(labelId, 2, labelName));
                        break;
                    default:
                }
                //到下一级
                initOAContactsMultiPleItem();
            }

            @Override
            public void onMoreClick(OAContactsMultipleItem item, int position) {
                // Sets labelType to 0 on every label row of the current list, then redraws the
                // whole list.
                List<OAContactsMultipleItem> list = selectAdapter.getList();
                for (OAContactsMultipleItem item1 : list) {
                    if (item1.getType() == 4) {
                        item1.setLabelType(0);
                    }
                }
                selectAdapter.notifyDataSetChanged();
            }
        });
        if (multiSelectBottom != null) {
            multiSelectBottom.setOnMoreClickListener(new OAContactsMultiSelectBottom.OnMoreClickListener() {
                @Override
                public void onMoreClick() {
                    // The selection is published before the selected-contacts screen opens. That
                    // screen hands back its edits through the same static field under request code
                    // 10001.
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedList);
                    OAContactsSelectedActivity.actionActivityForResult(OAContactsSelectActivity.this, mOrganizationId, 10001);
                }

                @Override
                public void onSureClick() {
                    // The maximum is enforced only here. Choosing more than mMaxCount is allowed
                    // while browsing and is only flagged in the subtitle, but confirming is
                    // refused with a toast.
                    if (mSelectedList.size() > mMaxCount) {
                        ToastManager.show(OAContactsSelectActivity.this, String.format("最多可选%1$d人", mMaxCount));
                        return;
                    }
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedList);
                    setResult();
                }

                @Override
                public void onDeleteClick(int position) {
                    // The bottom bar receives mSelectedList in notifySelectedData, and this
                    // position indexes that same list.
                    mSelectedList.remove(position);
                    notifySelectedData();
                }
            });
        }
        mllSearchBar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Both the current selection and the uneditable pre-selected entries are converted
                // for the search screen. Its result comes back under request code 10002 through
                // ListUtils.contactsSearchStaticList.
                List<OAContactsSearchItem> searchPreSelectedList = ListUtils.getSearchListByOAContactsMultipleItem(mSelectedList, mSelectType);
                List<OAContactsSearchItem> noSearchSelectedList = ListUtils.getSearchListByOAContactsMultipleItem(mUnEditList, mSelectType);
                OAContactsSearchParamenter searchParamenter = new OAContactsSearchParamenter();
                searchParamenter.setOrganizationId(mOrganizationId);
                searchParamenter.setAppId(mAppId);
                searchParamenter.setSelectType(mSelectType);
                searchParamenter.setSearchType(3);
                searchParamenter.setPreprocessList(searchPreSelectedList);
                searchParamenter.setUnEditList(noSearchSelectedList);
                searchParamenter.setMaxSelectNum(mMaxCount);
                searchParamenter.setRequestCode(10002);
                OAContactsSearchActivity.actionActivityForResult(OAContactsSelectActivity.this, searchParamenter);
            }
        });
    }

    /**
     * Turns a department's slash-separated id path into breadcrumb entries, naming each id from
     * the department cache. For example, path "/10/25" yields ids 10 and 25 once empty pieces are
     * dropped, giving two entries of the given type. Both path and fullPathName must be non-empty,
     * though only path is parsed. Any exception, such as a non-numeric piece or a null cache
     * result, ends the loop and returns the entries built so far, possibly none.
     */
    private List<OAContactsLevelPath> getOAContactsLevelPathList(@NotNull OrganizationDTO dto, int type) {
        String path = dto.getPath();
        String fullPathName = dto.getFullPathName();
        List<OAContactsLevelPath> levelPathList = new ArrayList<>();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fullPathName)) {
            String[] pathArray = path.split("/");
            List<String> pathStringList = getStringList(pathArray);
            try {
                for (int i = 0; i < pathStringList.size(); i++) {
                    Long id = Long.valueOf(pathStringList.get(i));
                    //根据id 去查询缓存，得到title
                    OrganizationDTO department = OAOrganizationCache.query(this, mOrganizationId, id);
                    String title = department.getName();
                    levelPathList.add(new OAContactsLevelPath(id, type, title));
                }
            } catch (Exception e) {
            }
        }
        return levelPathList;
    }

    /**
     * Copies the array without its empty strings. A null or empty array gives an empty list, never
     * null.
     */
    private List<String> getStringList(@NotNull String[] array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                if (TextUtils.isEmpty(array[i]))
                    continue;
                list.add(array[i]);
            }
        }
        return list;
    }

    private void setResult() {
        // Clearing pathList makes the overridden finish() see no levels, so it really closes the
        // activity instead of popping one level.
        setResult(Activity.RESULT_OK);
        pathList.clear();
        finish();
    }

    /**
     * Shows a subtitle only when a limit was passed. With a limit of 5 and 6 selected it reads
     * 最多可选5人，已选6人 in sdk_color_016; with 5 or fewer selected it uses sdk_color_008.
     */
    private void setTitleBySelectSize() {
        int size = mSelectedList.size();
        if (mMaxCount < Integer.MAX_VALUE) {
            String title = String.format("最多可选%1$d人，已选%2$d人", mMaxCount, size);
            mBaseToolbar.setSubtitle(title);
            if (size > mMaxCount) {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_016));
            } else {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_008));
            }
        }
    }

    private void initData() {
        // Both requests start together and report through onRestComplete. The watermark from the
        // second request is drawn on the content container when it arrives.
        fetchOrganizationMemberTreeRequest();
        //获取水印
        getCurrentContactRealInfo();
    }

    private void fetchOrganizationMemberTreeRequest() {
        // Only organizations and private label groups are requested. The member flag set here is
        // read back from the command after the response, and it gates the caching.
        mProgress.loading();
        FetchOrganizationMemberTreeCommand command = new FetchOrganizationMemberTreeCommand();
        command.setTopOrganizationId(mOrganizationId);
        command.setAppId(mAppId);
        command.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);//获取员工，0不获取员工，1获取员工。
        List<String> dataType = new ArrayList<>();
        dataType.add(OrganizationMemberTreeDataType.ORGANIZATION.getCode());
        dataType.add(OrganizationMemberTreeDataType.LABEL_GROUP_PRIVATE.getCode());
        command.setDataTypes(dataType);
        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, command);
        request.setId(FETCH_ORGANIZATION_MEMBER_TREE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 获取当前联系人认证的信息
     */
    protected void getCurrentContactRealInfo() {
        // Uses the application context and the same callback. Its response only adds a watermark.
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);

        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setId(GET_RELEVANT_CONTACT_INFO_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Retrying after an error or a blocked network repeats the tree fetch, which puts the progress
     * view back into loading.
     */
    @Override
    public void todoAfterError() {
        fetchOrganizationMemberTreeRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        fetchOrganizationMemberTreeRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            FetchOrganizationMemberTreeCommand command = (FetchOrganizationMemberTreeCommand) request.getCommand();
            // The command that was sent is passed along so the caching step can check its member
            // flag.
            FetchOrganizationMemberTreeResponse orgTree = ((FetchOrganizationMemberTreeRestResponse) response).getResponse();
            toCacheOrganizationMemberTree(orgTree, command);
            // Loading is marked successful as soon as the response arrives, although the caching
            // and the root build still run afterwards, first on a background task and then on the
            // UI thread.
            mProgress.loadingSuccess();
        } else if (response instanceof UserGetRelevantContactInfoRestResponse) {
            // The contact-info body is turned into watermark text by ContactHelper and drawn over
            // the content container. A null body is skipped.
            SceneContactV2DTO response1 = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
            if (response1 != null) {
                String watermark = ContactHelper.parseWaterMarkText(response1);
                ContactHelper.setWaterMarkText(watermark, mllContainer);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only the tree request switches the progress view to its error state; errors from the
        // contact-info request are ignored.
        if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
            mProgress.error();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A QUIT state for the tree request shows the blocked-network state. Other states and
        // other requests are ignored.
        switch (state) {
            case QUIT:
                if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
                    mProgress.networkblocked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // While more than one level is on the stack, finish steps up one level instead of closing.
        // The activity closes only at the root or with an empty stack. For example, [root, A, B]
        // becomes [root, A], A's id becomes mDepartmentId and the list is rebuilt.
        if (pathList == null || pathList.size() <= 1) {
            super.finish();
        } else {
            //返回上一级
            pathList.remove(pathList.size() - 1);
            if (!pathList.isEmpty()) {
                mDepartmentId = pathList.get(pathList.size() - 1).getId();
            } else {
                mDepartmentId = mOrganizationId;
            }
            initOAContactsMultiPleItem();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; any other result leaves the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {//二级回传，或者选择已选人员
                List<OAContactsSelected> contactsSelectedList = ListUtils.selectedStaticList;
                if (contactsSelectedList != null) {//根据当前型号，获取集合
                    // Replacing the list instance is fine because every reader goes through the
                    // field. notifySelectedData then refreshes the bottom bar and the row states.
                    mSelectedList = ListUtils.getOAContactsOAContactsMultipleItem(contactsSelectedList, 1);
                } else {//置空已选列表
                    mSelectedList = new ArrayList<>();
                }
                notifySelectedData();
                return;
            } else if (requestCode == 10002) {//搜索回传都走相同流程
                List<OAContactsSearchItem> searchStaticList = ListUtils.contactsSearchStaticList;
                if (searchStaticList != null) {//根据当前型号，获取集合
                    mSelectedList = ListUtils.getMultipleItemSelectItemBySearchList(searchStaticList);
                } else {//置空已选列表
                    mSelectedList = new ArrayList<>();
                }
                // In single-select the search result goes straight back to the caller and this
                // screen closes. In multi-select the result replaces the current selection on
                // screen.
                if (mSelectType == 1) {//单选，传过来的一定是一个人
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedList);
                    setResult();
                } else {//多选则显示到界面上
                    notifySelectedData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 缓存通讯录树
     */
    @SuppressLint("StaticFieldLeak")
    private void toCacheOrganizationMemberTree(FetchOrganizationMemberTreeResponse response, FetchOrganizationMemberTreeCommand command) {
        // A null response caches nothing and never builds the root level.
        if (response == null) return;
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object object, Object... params) {
                // The flag is taken from the command the request was built with. Caching and the
                // root build happen only when it is 1 and the response has an organization tree.
                Byte fetchMemberDetail = command.getFetchMemberFlag();
                if (fetchMemberDetail != null && fetchMemberDetail == 1) {
                    //存储组织通讯录
                    OrganizationDTO organizationDTO = response.getOrganizationTree();
                    OrganizationDTO myDepartmentTree = response.getMyDepartmentTree();
                    List<LabelDTO> myLabelList = response.getMyLabels();
                    if (organizationDTO != null) {
                        ArrayList<OrganizationDTO> organizationDTOS = new ArrayList<>();
                        ArrayList<OrganizationMemberDetailDTO> organizationMemberDetailDTOS = new ArrayList<>();
                        // ListUtils.getOrganizationDTO fills both lists from the tree. They
                        // replace the department and member caches under the tree's own root id,
                        // while the label cache is keyed by mOrganizationId.
                        ListUtils.getOrganizationDTO(organizationDTO, organizationDTOS, organizationMemberDetailDTOS);
                        Long organizationId = organizationDTO.getId();
                        OAOrganizationCache.updateAll(OAContactsSelectActivity.this, organizationId, organizationDTOS);
                        OAContactsCache.updateAll(OAContactsSelectActivity.this, organizationId, organizationMemberDetailDTOS);
                        //存储我的部门
                        OAOrganizationCache.update(OAContactsSelectActivity.this, organizationId, myDepartmentTree, 1);
                        OAContactLabelCache.updateAll(OAContactsSelectActivity.this, mOrganizationId, myLabelList);
                        //root节点初始化------------
                        mFlContainer.post(() -> {
                            pathList.clear();
                            pathList.add(new OAContactsLevelPath(organizationDTO.getId(), 1, organizationDTO.getName()));
                            initOAContactsMultiPleItem();
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Adds or removes the contacts a clicked row stands for; hasSelected true means select.
     * Department rows and the department select-all row expand to every member in the subtree, and
     * label rows use the label's members. On select, a member is added as a new contact item with
     * status 1 only if it is not already in mSelectedList, not in mUnEditList, and is registered
     * or unregistered contacts are allowed. On deselect, any match found in mSelectedList is
     * removed, with no further checks.
     */
    private void updateSelectedList(OAContactsMultipleItem item, boolean hasSelected) {
        int type = item.getType();
        // A single contact row is added without the registration and uneditable checks used for
        // department and label members.
        if (type == 2) {//联系人本身
            OrganizationMemberDetailDTO contact = item.getContactDTO();
            int index = ListUtils.indexOf(contact, mSelectedList);
            if (!hasSelected && index > -1) {//已选中-->未选中
                mSelectedList.remove(index);
            } else {
                if (hasSelected && index < 0) {//未选中-->已选中
                    mSelectedList.add(item);
                }
            }
        } else if (type == 1) {//部门
            OrganizationDTO current = item.getOrganizationDTO();
            List<OrganizationMemberDetailDTO> contactList = getContactsListByOrganization(current);
            if (contactList == null || contactList.isEmpty()) {
                return;
            }
            for (OrganizationMemberDetailDTO dto : contactList) {
                // Registered means a positive target id, the same test used for the single-select
                // dialog.
                boolean isRegister = dto.getTargetId() != null && dto.getTargetId() > 0;
                int index = ListUtils.indexOf(dto, mSelectedList);
                int preIndex = ListUtils.indexOf(dto, mUnEditList);//预选择做的过滤
                if (!hasSelected && index > -1) {//已选中-->未选中
                    mSelectedList.remove(index);
                } else if (hasSelected) {//未选中-->已选中
                    if (index < 0 && preIndex < 0) {
                        if (isRegister || mCanChooseUnSignup) {
                            OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                            multipleItem.setContactDTO(dto);
                            multipleItem.setType(2);
                            multipleItem.setSelectStatus(1);
                            mSelectedList.add(multipleItem);
                        }
                    }
                }
            }
        } else if (type == 4) {//标签
            LabelDTO label = item.getLabelDTO();
            List<OrganizationMemberDetailDTO> contactList = label.getMembers();
            if (contactList == null || contactList.isEmpty()) {
                return;
            }
            for (OrganizationMemberDetailDTO dto : contactList) {
                boolean isRegister = dto.getTargetId() != null && dto.getTargetId() > 0;
                int index = ListUtils.indexOf(dto, mSelectedList);
                int preIndex = ListUtils.indexOf(dto, mUnEditList);//预选择做的过滤
                if (!hasSelected && index > -1) {//已选中-->未选中
                    mSelectedList.remove(index);
                } else if (hasSelected) {//未选中-->已选中
                    if (index < 0 && preIndex < 0) {
                        if (isRegister || mCanChooseUnSignup) {
                            OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                            multipleItem.setContactDTO(dto);
                            multipleItem.setType(2);
                            multipleItem.setSelectStatus(1);
                            mSelectedList.add(multipleItem);
                        }
                    }
                }
            }

        } else if (type == 6) {//全选项，部门或标签下的所有联系人
            // A select-all row carries either a department or a label, and the department is
            // checked first.
            OrganizationDTO departmentDTO = item.getOrganizationDTO();
            LabelDTO label = item.getLabelDTO();
            if (departmentDTO != null) {
                List<OrganizationMemberDetailDTO> contactList = getContactsListByOrganization(departmentDTO);
                //更新操作
                if (contactList == null || contactList.isEmpty()) {
                    return;
                }
                for (OrganizationMemberDetailDTO dto : contactList) {
                    boolean isRegister = dto.getTargetId() != null && dto.getTargetId() > 0;
                    int index = ListUtils.indexOf(dto, mSelectedList);
                    int preIndex = ListUtils.indexOf(dto, mUnEditList);//预选择做的过滤
                    if (!hasSelected && index > -1) {//已选中-->未选中
                        mSelectedList.remove(index);
                    } else if (hasSelected) {//未选中-->已选中
                        if (index < 0 && preIndex < 0) {
                            if (isRegister || mCanChooseUnSignup) {
                                OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                                multipleItem.setContactDTO(dto);
                                multipleItem.setType(2);
                                multipleItem.setSelectStatus(1);
                                mSelectedList.add(multipleItem);
                            }
                        }
                    }
                }
            } else if (label != null) {
                List<OrganizationMemberDetailDTO> contactList = label.getMembers();
                if (contactList == null || contactList.isEmpty()) {
                    return;
                }
                for (OrganizationMemberDetailDTO dto : contactList) {
                    boolean isRegister = dto.getTargetId() != null && dto.getTargetId() > 0;
                    int preIndex = ListUtils.indexOf(dto, mUnEditList);//预选择做的过滤
                    int index = ListUtils.indexOf(dto, mSelectedList);
                    if (!hasSelected && index > -1) {//已选中-->未选中
                        mSelectedList.remove(index);
                    } else if (hasSelected) {//未选中-->已选中
                        if (index < 0 && preIndex < 0) {
                            if (isRegister || mCanChooseUnSignup) {
                                OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                                multipleItem.setContactDTO(dto);
                                multipleItem.setType(2);
                                multipleItem.setSelectStatus(1);
                                mSelectedList.add(multipleItem);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前部门下所有联系人
     */
    private List<OrganizationMemberDetailDTO> getContactsListByOrganization(OrganizationDTO department) {
        // Collects members depth-first: the department's own members, then each child department's
        // members, recursively. Duplicates are kept, and a department with no members anywhere
        // gives an empty list, not null.
        List<OrganizationMemberDetailDTO> contactList = new ArrayList<>();
        List<OrganizationMemberDetailDTO> memberDetailDTOList = department.getMemberList();
        List<OrganizationDTO> organizationDTOList = department.getChildrens();
        if (memberDetailDTOList != null && !memberDetailDTOList.isEmpty()) {
            contactList.addAll(memberDetailDTOList);
        }
        if (organizationDTOList == null || organizationDTOList.isEmpty()) {
            return contactList;
        }
        for (OrganizationDTO dto : organizationDTOList) {
            List<OrganizationMemberDetailDTO> tmpList = getContactsListByOrganization(dto);
            if (tmpList != null && !tmpList.isEmpty()) {
                contactList.addAll(tmpList);
            }
        }
        return contactList;
    }

    /**
     * 解析数据结构，生成当前层级的列表数据
     */
    final void initOAContactsMultiPleItem() {
        // Rebuilds the rows for the level on top of pathList. A label level lists a select-all row
        // (multi-select only) and the label's members. A department level lists, at the root only,
        // a header row, the grouping row, the label rows and a department description. It then
        // lists a select-all row in multi-select when the department has children or members, the
        // child departments, and the members.
        List<OAContactsMultipleItem> oaContactsMultipleItemList = new ArrayList<>();
        // Throws if pathList is empty; toCacheOrganizationMemberTree pushes the root before the
        // first call.
        OAContactsLevelPath path = pathList.get(pathList.size() - 1);
        int oaContactsLevelPathType = path.getType();
        List<OrganizationMemberDetailDTO> contactList = null;
        String levelTitle = "";//底部显示title
        // Breadcrumbs are hidden at the root, when only one level is on the stack.
        Boolean isFirst = pathList != null && pathList.size() == 1;//默认是显示在pathList中的
        mllLevel.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        selectAdapter.setCurrentType(oaContactsLevelPathType);//ListItem切换显示
        if (oaContactsLevelPathType == 2) {
            // The label is read back from the cache by the path entry's id, not taken from the
            // clicked row.
            LabelDTO label = OAContactLabelCache.query(this, mOrganizationId, path.getId());
            contactList = label.getMembers();
            levelTitle = label.getName();
            if (multiSelectBottom != null) {
                OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                multipleItem.setType(6);
                multipleItem.setLabelDTO(label);
                oaContactsMultipleItemList.add(multipleItem);
            }
        } else if (oaContactsLevelPathType == 1) {
            // The grouping row's department is read from the cache with id 1, and the current
            // department with mDepartmentId. If the current department is not cached, the method
            // returns without touching the list, the title or the empty state.
            OrganizationDTO company = OAOrganizationCache.query(this, mOrganizationId, 1);
            OrganizationDTO current = OAOrganizationCache.query(this, mOrganizationId, mDepartmentId);
            List<LabelDTO> labels = OAContactLabelCache.queryAll(this, mOrganizationId);
            if (current == null) {
                return;
            }
            List<OrganizationDTO> childrenList = current.getChildrens();
            if (isFirst) {//如果是一级目录显示到分组
                if (company != null) {
                    OAContactsMultipleItem groupItem = new OAContactsMultipleItem();
                    groupItem.setMyDepartment(true);//和部门共用同一显示ViewHolder
                    groupItem.setOrganizationDTO(company);//拿到我的部门里面的所有联系人
                    groupItem.setType(1);//和部门共用同一显示ViewHolder
                    oaContactsMultipleItemList.add(groupItem);
                }
                if (labels != null && !labels.isEmpty()) {
                    //处理分组数据
                    List<OAContactsMultipleItem> labelList = ListUtils.getMultipleItemListByLabel(labels);
                    oaContactsMultipleItemList.addAll(labelList);
                }
                // The type 7 row goes to index 0 only when a grouping row or a label row was
                // added, so an organization with neither shows no header.
                if (!oaContactsMultipleItemList.isEmpty()) {
                    OAContactsMultipleItem groupItem = new OAContactsMultipleItem();
                    groupItem.setType(7);
                    oaContactsMultipleItemList.add(0, groupItem);
                }
                //部门描述
                OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                multipleItem.setDepartmentTitle(new OADepartmentTitle(current.getName(), current.getDescription()));
                multipleItem.setType(3);
                oaContactsMultipleItemList.add(multipleItem);
            }

            contactList = current.getMemberList();
            levelTitle = current.getName();

            boolean childIsEmpty = childrenList == null || childrenList.isEmpty();//子节点是为空
            boolean itemIsEmpty = contactList == null || contactList.isEmpty();//当前部门下的联系人
            // For example, a department with no child departments and no members gets no
            // select-all row, while one with a single member gets one.
            if (multiSelectBottom != null && !(childIsEmpty && itemIsEmpty)) {//多选下，部门有子部门或联系人时才显示全选项
                OAContactsMultipleItem departmentItem = new OAContactsMultipleItem();
                departmentItem.setType(6);
                departmentItem.setOrganizationDTO(current);
                oaContactsMultipleItemList.add(departmentItem);
            }
            if (!childIsEmpty) {
                List<OAContactsMultipleItem> tmpList = ListUtils.getMultipleItemListByOrganization(childrenList);
                oaContactsMultipleItemList.addAll(tmpList);
            }
        }
        if (contactList != null && !contactList.isEmpty()) {
            // Members are appended last, after any child departments, at both level types.
            oaContactsMultipleItemList.addAll(ListUtils.getMultipleItemListByContact1(contactList));
        }
        selectAdapter.setData(oaContactsMultipleItemList);
        levelAdapter.setList(pathList);
        String defaultTitle = "选择";
        //标题，如果有传过来，就不变，没有传过来，就默认选择
        defaultTitle = Utils.isNullString(mActionBarTitle) ? defaultTitle + (levelTitle == null ? "" : levelTitle) : mActionBarTitle;
        mBaseToolbar.setTitle(defaultTitle);
        // Row statuses are recomputed only for a non-empty list; an empty level shows the hint
        // instead.
        if (!oaContactsMultipleItemList.isEmpty()) {
            notifySelectedData();
            mllEmpty.setVisibility(View.GONE);
            mRvContact.setVisibility(View.VISIBLE);
        } else {
            mllEmpty.setVisibility(View.VISIBLE);
            mTvEmptyDes.setText("暂时还没有成员");
            mRvContact.setVisibility(View.GONE);
        }
    }

    /**
     * 更新已选择界面
     */
    private void notifySelectedData() {
        // Sends the selection to the bottom bar and subtitle in multi-select, then recomputes
        // every row's status. Rows are walked from last to first while their statuses are folded
        // with getStatusByChild. A select-all row (type 6) therefore gets the combined status of
        // itself and every row below it, which are that level's child departments and members.
        if (multiSelectBottom != null) {
            multiSelectBottom.setListContact(mSelectedList);
            setTitleBySelectSize();
        }
        List<OAContactsMultipleItem> itemList = selectAdapter.getList();
        if (itemList == null || itemList.isEmpty()) {
            selectAdapter.notifyDataSetChanged();
            return;
        }
        List<OAContactsMultipleItem> evaluateSelectedList = new ArrayList<>();//这个集合是为了方便比较的
        // Uneditable entries are merged ahead of the selected ones in the lookup list.
        if (mUnEditList != null && !mUnEditList.isEmpty()) {//合并
            evaluateSelectedList.addAll(mUnEditList);
        }
        if (mSelectedList != null && !mSelectedList.isEmpty()) {//合并
            evaluateSelectedList.addAll(mSelectedList);
        }
        // -1 marks that no row has been folded yet, so getStatusByChild takes the first status as
        // it is.
        int preStatus, nextStatus = -1;
        for (int i = itemList.size() - 1; i >= 0; i--) {
            OAContactsMultipleItem item = itemList.get(i);
            int type = item.getType();
            if (type == 1) {//部门
                OrganizationDTO department = item.getOrganizationDTO();
                preStatus = getDepartmentStatus(department, evaluateSelectedList, mCanChooseUnSignup);
            } else if (type == 4) {
                LabelDTO labelDTO = item.getLabelDTO();
                List<OrganizationMemberDetailDTO> contactList = labelDTO.getMembers();
                if (contactList == null || contactList.isEmpty()) {
                    // A label without members gets 2, which the fold ignores.
                    preStatus = 2;
                } else {
                    preStatus = getLabelStatus(labelDTO, evaluateSelectedList, mCanChooseUnSignup);
                }
            } else if (type == 2) {
                OrganizationMemberDetailDTO contact = item.getContactDTO();
                int pos = ListUtils.indexOf(contact, evaluateSelectedList);
                // A contact found in either list takes that entry's status. One in neither list
                // gets 0 when it may be chosen, and 2 when it is unregistered and unregistered
                // contacts are not allowed.
                if (pos >= 0) {//从预选择中找到相应的联系人
                    preStatus = evaluateSelectedList.get(pos).getSelectStatus();
                } else {
                    boolean register = contact.getTargetId() != null && contact.getTargetId() > 0;//系统用户
                    if (mCanChooseUnSignup || register) {
                        preStatus = 0;
                    } else {
                        preStatus = 2;
                    }
                }
            } else {
                // Other rows, such as headers, descriptions and the select-all row before it is
                // overwritten, get 2, so they leave the fold unchanged.
                preStatus = 2;
            }
            item.setSelectStatus(preStatus);
            nextStatus = getStatusByChild(nextStatus, preStatus);
            // Example: rows [select-all, fully selected department (1), unselected contact (0)]
            // fold from the end as 0, then 1 over 0 gives 4. The select-all row adds 2, which is
            // ignored, so it shows 4.
            if (type == 6) {//部门分组
                item.setSelectStatus(nextStatus);
            }
        }
        selectAdapter.notifyDataSetChanged();
    }


    /**
     * True only when neither the department nor any of its descendants has a member. Null member
     * or child lists count as empty.
     */
    private boolean isEmptyDepartment(OrganizationDTO departmentDTO) {
        List<OrganizationMemberDetailDTO> contactList = departmentDTO.getMemberList();
        List<OrganizationDTO> departmentList = departmentDTO.getChildrens();
        if (contactList != null && !contactList.isEmpty()) {
            return false;
        }
        if (departmentList != null) {
            for (OrganizationDTO dto : departmentList) {//递归
                boolean tmp = isEmptyDepartment(dto);
                if (!tmp) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when every member of the label is found in itemList; the loop stops at the first miss.
     * An empty member list gives true.
     */
    private boolean isLabelSelected(LabelDTO labelDTO, List<OAContactsMultipleItem> itemList) {
        boolean selected = true;
        List<OrganizationMemberDetailDTO> contactList = labelDTO.getMembers();
        for (OrganizationMemberDetailDTO contact : contactList) {
            int pos = ListUtils.indexOf(contact, itemList);
            if (pos < 0) {
                selected = false;
                break;
            }
        }
        return selected;
    }


    /**
     * 根据所有子节点，获取当前父布局节点状态
     */
    private int getDepartmentStatus(OrganizationDTO departmentDTO, List<OAContactsMultipleItem> selectAllList, boolean canChooseUnRegister) {
        // Returns 2 for a department with no members anywhere in its subtree. Otherwise it folds
        // each direct member's status (its list status if found, else 0 or 2 by the registration
        // rule), then each child department's status, computed recursively. Example: one selected
        // member (1) plus a child department whose members are all unselected (0) folds to 4.
        int preStatus, nextStatus = -1;
        List<OrganizationDTO> departmentDTOS = departmentDTO.getChildrens();
        List<OrganizationMemberDetailDTO> contactList = departmentDTO.getMemberList();
        if (isEmptyDepartment(departmentDTO)) {
            return 2;
        } else {
            if (contactList != null) {
                for (OrganizationMemberDetailDTO contact : contactList) {//部门下的联系人
                    int pos = ListUtils.indexOf(contact, selectAllList);
                    if (pos >= 0) {
                        preStatus = selectAllList.get(pos).getSelectStatus();
                    } else {//系统用户
                        boolean register = contact.getTargetId() != null && contact.getTargetId() > 0;
                        if (canChooseUnRegister || register) {
                            preStatus = 0;
                        } else {
                            preStatus = 2;
                        }
                    }
                    nextStatus = getStatusByChild(nextStatus, preStatus);
                }
            }
            if (departmentDTOS != null && !departmentDTOS.isEmpty()) {
                for (OrganizationDTO dto : departmentDTOS) {
                    preStatus = getDepartmentStatus(dto, selectAllList, canChooseUnRegister);
                    nextStatus = getStatusByChild(nextStatus, preStatus);
                }
            }
        }
        return nextStatus;
    }

    /**
     * 获取分组状态
     */
    private int getLabelStatus(LabelDTO labelDTO, List<OAContactsMultipleItem> selectAllList, boolean canChooseUnRegister) {
        // Folds the label's members the same way a department folds its direct members. A null
        // member list returns -1, which callers avoid by checking the members first.
        int preStatus, nextStatus = -1;
        List<OrganizationMemberDetailDTO> contactList = labelDTO.getMembers();
        if (contactList == null) {
            return nextStatus;
        }
        for (OrganizationMemberDetailDTO contact : contactList) {
            int pos = ListUtils.indexOf(contact, selectAllList);
            if (pos >= 0) {
                preStatus = selectAllList.get(pos).getSelectStatus();
            } else {//系统用户
                boolean register = contact.getTargetId() != null && contact.getTargetId() > 0;
                if (canChooseUnRegister || register) {
                    preStatus = 0;
                } else {
                    preStatus = 2;
                }
            }
            nextStatus = getStatusByChild(nextStatus, preStatus);
        }
        return nextStatus;
    }

    /**
     * 根据子节点的状态，获取当前父布局的状态
     */
    public int getStatusByChild(int parent, int child) {
        // Folds one child status into the running parent status, starting from -1. A child of 2 is
        // ignored, a 4 forces 4, and mixing 0 with 1 gives 4; otherwise the child's 0 or 1 is
        // taken. A 3 is kept only when the parent is 2 or 3. Traces: -1 then 1 gives 1, then 0
        // gives 4, then 2 stays 4; a parent of 2 followed by 0 gives 0.
        if (parent == -1) {
            return child;//第一个子节点，直接获取
        }
        switch (child) {
            case 0:
                if (parent == 1 || parent == 4) {//半选
                    return 4;
                }
                return 0;
            case 1:
                if (parent == 0 || parent == 4) {//半选
                    return 4;
                }
                return 1;
            case 2:
                return parent;
            case 3:
                if (parent == 3 || parent == 2) {
                    return 3;
                }
                return parent;
            case 4:
                return 4;
        }
        return parent;
    }
}
