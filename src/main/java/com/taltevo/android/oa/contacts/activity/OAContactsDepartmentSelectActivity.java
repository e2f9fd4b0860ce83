/*
 * Lets the user pick departments from an organization tree, either one at a time (select type 1,
 * which returns immediately) or several (select type 2, confirmed from a bottom bar). The static
 * launcher packs options into the intent and leaves the preselected items in a static ListUtils
 * field, which parseArgument reads back. onCreate parses these, builds the views, then requests
 * the tree over REST. A background task writes the tree into the organization and contacts caches,
 * and then rebuilds the list on the UI thread from those caches. Navigation state is pathList plus
 * mDepartmentId, and finish() pops one level before it really closes. Selections go back to the
 * caller through ListUtils.selectedStaticList with RESULT_OK, not through intent extras.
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
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.adapter.OAContactsDepartmentSelectAdapter;
import com.taltevo.android.oa.contacts.adapter.OAContactsLevelAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;
import com.taltevo.android.oa.contacts.bean.OAContactsLevelPath;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsMultiSelectBottom;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeResponse;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

public class OAContactsDepartmentSelectActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    /**
     * Request ids that let the shared REST callbacks tell the two requests apart; only the tree
     * request drives the loading, error and blocked states.
     */
    private static final int FETCH_ORGANIZATION_MEMBER_TREE = 1;
    private static final int GET_RELEVANT_CONTACT_INFO_REQUEST = 2;

    private BaseToolbar mBaseToolbar;
    private LinearLayout mllParentContainer;
    FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private UiProgress mProgress;
    private LinearLayout mllSearchBar;
    private LinearLayout mllLevel;
    private RecyclerView mRvLevel;
    private RecyclerView mRvDepartments;
    private OAContactsLevelAdapter mLevelAdapter;
    private OAContactsDepartmentSelectAdapter mDepartmentAdapter;
    private OAContactsMultiSelectBottom multiSelectBottom;

    /**
     * Starts as the workbench organization and is replaced by the "organizationId" extra when one
     * is present; it keys every cache query.
     */
    long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mAppId;
    /**
     * Items currently shown in the department list; rebuilt from scratch on every call to
     * initOAContactsMultiPleItem.
     */
    private List<OAContactsDepartmentSelectItem> list;
    /**
     * Breadcrumb trail whose first entry is the root "组织架构"; a size of exactly 1 means the
     * top-level view is showing.
     */
    List<OAContactsLevelPath> pathList = new ArrayList<>();
    /**
     * Department whose children are listed. actionActivityForResult never puts a "department_id"
     * extra, so when launched through it this falls back to mOrganizationId.
     */
    private long mDepartmentId = WorkbenchHelper.getOrgId();

    //    单选/多选
    private int mSelectType;
    // 不可编辑状态的选中
    private boolean allowIsEmpty;
    //选中列表
    private List<OAContactsDepartmentSelectItem> mSelectedList = new ArrayList<>();
    // 不可编辑列表
    private List<OAContactsDepartmentSelectItem> mUnEditList = new ArrayList<>();
    //最大可选人数
    private int mMaxCount;

    /**
     * Launches the picker for a result under the caller's request code. The preprocess list does
     * not travel in the Bundle; it is converted and parked in
     * ListUtils.contactsDepartmentStaticList for parseArgument to pick up.
     */
    public static void actionActivityForResult(Activity activity, OAContactsSelectParamenter paramenter) {
        Intent intent = new Intent(activity, OAContactsDepartmentSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", paramenter.getOrganizationId());  // 组织机构的id
        bundle.putLong("appId", paramenter.getAppId());  // appId 做权限处理
        bundle.putInt("oa_contacts_select_type", paramenter.getSelectType()); // 单选/多选
        ListUtils.contactsDepartmentStaticList = ListUtils.getOAContactsDepartmentSelectItem(ListUtils.getItemTypeList(1, paramenter.getPreprocessList()));   // 预加载列表
        bundle.putInt("max_limit_count", paramenter.getMaxSelectNum());   // 最大可选项

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, paramenter.getRequestCode());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_department_select);
        initialize();
    }

    private void initialize() {

        parseArgument();
        initView();
        initListener();
        initData();
    }


    /**
     * Defaults when an extra is absent: single select (1), no appId (0), and Integer.MAX_VALUE as
     * the limit, which setTitleBySelectSize treats as "no limit". The preprocess list is only
     * applied when the intent carries extras.
     */
    private void parseArgument() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            mOrganizationId = extras.getLong("organizationId", mOrganizationId);
            mAppId = extras.getLong("appId", 0L);
            mDepartmentId = extras.getLong("department_id", mOrganizationId);
            mSelectType = extras.getInt("oa_contacts_select_type", 1);
            mMaxCount = extras.getInt("max_limit_count", Integer.MAX_VALUE);

            //            获取预处理列表并优化处理
            initPreprocessList(ListUtils.contactsDepartmentStaticList);
        }
    }

    /**
     * Splits the preselected items. Status 1 goes to mSelectedList and sets allowIsEmpty; any
     * other status goes to mUnEditList. Null items are skipped, and a null or empty list leaves
     * both lists untouched. Example: statuses [1, 0, 1] give two selected items and one uneditable
     * one.
     */
    private void initPreprocessList(List<OAContactsDepartmentSelectItem> preprocessList) {

        if (preprocessList == null || preprocessList.isEmpty()) {
            return;
        }
        mUnEditList.clear();
        mSelectedList.clear();

//        新建不可操作的列表和选择的列表   不可操作的的选中  不可取消  不可再点击
        for (OAContactsDepartmentSelectItem item : preprocessList) {
            if (item != null) {
                if (item.getSelectedStatus() == 1) {
                    mSelectedList.add(item);
                    allowIsEmpty = true;
                } else {
                    mUnEditList.add(item);
                }
            }
        }
    }


    /**
     * Must run after parseArgument, because the department adapter and the bottom bar read
     * mSelectType and allowIsEmpty. It must also run before initListener, which only wires the
     * bottom bar when it was created here.
     */
    @SuppressLint("RestrictedApi")
    private void initView() {
        //        添加标题栏
        mllParentContainer = findViewById(R.id.ll_parent_container);
        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = findViewById(R.id.ll_container);
        mllSearchBar = findViewById(R.id.ll_search_bar);
        mllLevel = findViewById(R.id.ll_level);
        mRvLevel = findViewById(R.id.rv_level);
        mRvDepartments = findViewById(R.id.rv_departments);

        initToolbar();

        mLevelAdapter = new OAContactsLevelAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLevel.setLayoutManager(manager);
        mRvLevel.setAdapter(mLevelAdapter);

        mRvDepartments.setLayoutManager(new LinearLayoutManager(this));
        mDepartmentAdapter = new OAContactsDepartmentSelectAdapter(mSelectType);
        mRvDepartments.setAdapter(mDepartmentAdapter);

        // Only multi-select mode (2) gets the bottom bar with the selected items and the confirm
        // action; in single-select mode multiSelectBottom stays null.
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
        mBaseToolbar.setTitle("选择部门");
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
    }

    private void initListener() {
        // Breadcrumb tap. Tapping the last entry (the level already shown) does nothing. Otherwise
        // every entry after the tapped one is cut from the adapter's list and that level is
        // redrawn. Example: 4 entries and a tap on position 1 clears positions 2 and 3, leaving 2.
        mLevelAdapter.setOnItemClickListener((path, position) -> {
            List<OAContactsLevelPath> list = mLevelAdapter.getList();
            int size = list.size();
            boolean isLast = position == (size - 1);
            if (isLast) {
                return;
            }

            mDepartmentId = path.getId();
            int nextIndex = position + 1;
            if (size > nextIndex) {
                list.subList(nextIndex, size).clear();
            }

            initOAContactsMultiPleItem();
        });

        // A row tap in multi-select mode flips the item between status 1 and 0 and syncs
        // mSelectedList. In single-select mode it replaces the whole selection with this item,
        // publishes it and closes with RESULT_OK.
        mDepartmentAdapter.setOnItemClikcListern(new OAContactsDepartmentSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OAContactsDepartmentSelectItem item, int position) {
                if (mSelectType == 2) {
                    boolean b = item.getSelectedStatus() == 1;
                    b = !b;
                    item.setSelectedStatus(b ? 1 : 0);
                    updateSelectedList(item, b);
                    notifySelectedData();
                } else if (mSelectType == 1) {
                    mSelectedList.clear();
                    mSelectedList.add(item);
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(mSelectedList);
                    setResult();
                }
            }

            @Override
            public void onNextClick(OAContactsDepartmentSelectItem item, int position) {
                // Drilling into a child pushes a breadcrumb entry and shows that department's
                // children from the cache, with no new request.
                OrganizationDTO organizationDTO = item.getOrganizationDTO();
                pathList.add(new OAContactsLevelPath(organizationDTO.getId(), 1, organizationDTO.getName()));
//                        更换 部门model  并重新刷新界面
                mDepartmentId = organizationDTO.getId();
//                        显示这一级的内容
                initOAContactsMultiPleItem();

            }
        });

        if (multiSelectBottom != null) {
            multiSelectBottom.setOnMoreClickListener(new OAContactsMultiSelectBottom.OnMoreClickListener() {
                @Override
                public void onMoreClick() {
                    //                    查看更多
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(mSelectedList);
                    // Hands the current selection to the selected-items screen through the static
                    // list; request code 10001 is handled in onActivityResult.
                    OAContactsSelectedActivity.actionActivityForResult(OAContactsDepartmentSelectActivity.this, mOrganizationId, 10001);
                }

                @Override
                public void onSureClick() {
                    // Confirmation is refused with a toast while the selection exceeds mMaxCount,
                    // so the caller never receives more than the limit from this button.
                    if (mSelectedList.size() > mMaxCount) {
                        ToastManager.show(OAContactsDepartmentSelectActivity.this, String.format("最多可选%1$d人", mMaxCount));
                        return;
                    }
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(mSelectedList);
                    setResult();
                }

                @Override
                public void onDeleteClick(int index) {
                    // Removes by position in mSelectedList; the refresh that follows resets the
                    // row's checkbox, because the item no longer matches the merged list.
                    mSelectedList.remove(index);
                    notifySelectedData();
                }
            });
        }


        // Opens search in department mode (search type 2) and passes both the current selection
        // and the uneditable items. The search result comes back under request code 10002.
        mllSearchBar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                List<OAContactsSearchItem> searchList = ListUtils.getSearchListByDepartmentSelectItem(mSelectedList, mSelectType);
                List<OAContactsSearchItem> searchListUnEdit = ListUtils.getSearchListByDepartmentSelectItem(mUnEditList, mSelectType);
                OAContactsSearchParamenter paramenter = new OAContactsSearchParamenter();
                paramenter.setOrganizationId(mOrganizationId);
                paramenter.setAppId(mAppId);
                paramenter.setSelectType(mSelectType);
                paramenter.setSearchType(2);
                paramenter.setPreprocessList(searchList);
                paramenter.setUnEditList(searchListUnEdit);
                paramenter.setMaxSelectNum(mMaxCount);
                paramenter.setRequestCode(10002);
                OAContactsSearchActivity.actionActivityForResult(OAContactsDepartmentSelectActivity.this, paramenter);
            }
        });
    }


    /**
     * 选中的数量小于可选的最大数量  选择部门  最多可选 《max》个部门 ，已选择《size》个部门
     * 选中的数量大于了可选的最大数量   最多可选《》个部门  已选《》个部门  文字颜色变成红色
     */
    private void setTitleBySelectSize() {
        // The subtitle appears only when a real limit was given. Example: max 3 with 4 selected
        // shows "最多可选3部门，已选4部门" in sdk_color_016; at 3 or fewer it uses sdk_color_008.
        int size = mSelectedList.size();

        if (mMaxCount < Integer.MAX_VALUE) {
            String subtitle = String.format("最多可选%1$d部门，已选%2$d部门", mMaxCount, size);
            mBaseToolbar.setSubtitle(subtitle);
            if (size > mMaxCount) {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_016));
            } else {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this,R.color.sdk_color_008));
            }
        }
    }

    /**
     * Matching uses indexOf, so it relies on the item's equals. Selecting an item already present,
     * or deselecting one that is absent, leaves the list unchanged, which prevents duplicates.
     */
    private void updateSelectedList(OAContactsDepartmentSelectItem item, boolean isSelected) {

        int index = -1;
        if (mSelectedList != null) {
            index = mSelectedList.indexOf(item);
        }

        if (!isSelected && index > -1) {
            mSelectedList.remove(index);
        } else if (isSelected && index == -1) {
            mSelectedList.add(item);
        }

        if (multiSelectBottom != null) {
            multiSelectBottom.setListDepartment(mSelectedList);

            setTitleBySelectSize();
        }
    }

    /**
     * Both requests are sent at once. The second only supplies watermark text for the department
     * list and does not affect loading state.
     */
    private void initData() {
        fetchOrganizationMemberTreeRequest();
        getCurrentContactRealInfo();
    }

    /**
     * Shows the loading state, then asks only for the ORGANIZATION data type of the tree under
     * mOrganizationId. The background step later caches the result only when the fetch-member flag
     * equals 1.
     */
    private void fetchOrganizationMemberTreeRequest() {
        mProgress.loading();
        FetchOrganizationMemberTreeCommand cmd = new FetchOrganizationMemberTreeCommand();
        cmd.setTopOrganizationId(mOrganizationId);
        cmd.setAppId(mAppId);
        cmd.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add(0, OrganizationMemberTreeDataType.ORGANIZATION.getCode());
        cmd.setDataTypes(dataTypes);
        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(FETCH_ORGANIZATION_MEMBER_TREE);
        executeRequest(request.call());
    }

    /**
     * Uses the application context rather than the activity; its response is used only for the
     * watermark.
     */
    protected void getCurrentContactRealInfo() {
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
     * Error and network-blocked retries both simply resend the tree request, which shows the
     * loading state again.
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
        // Responses are dispatched by type, because both requests share this callback.
        if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            FetchOrganizationMemberTreeCommand cmd = (FetchOrganizationMemberTreeCommand) request.getCommand();
            FetchOrganizationMemberTreeResponse respone = ((FetchOrganizationMemberTreeRestResponse) response).getResponse();
            toCacheOrganizationMemberTree(respone, cmd);
            // Loading success is reported as soon as caching is queued, so the list is filled
            // later, when the background task posts back.
            mProgress.loadingSuccess();
        } else if (response instanceof UserGetRelevantContactInfoRestResponse) {
            SceneContactV2DTO response1 = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
            if (response1 != null) {
                ContactHelper.setWaterMarkText(ContactHelper.parseWaterMarkText(response1), mRvDepartments);

            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only a failed tree request changes the progress view; a failed watermark request is
        // ignored.
        if(request.getId()==FETCH_ORGANIZATION_MEMBER_TREE){
            mProgress.error();
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // A request that ends in QUIT is shown as network blocked, but only for the tree
                // request.
                if(request.getId() == FETCH_ORGANIZATION_MEMBER_TREE){
                    mProgress.networkblocked();
                }
                break;
        }
    }

    //    保存数据并显示
    @SuppressLint("StaticFieldLeak")
    private void toCacheOrganizationMemberTree(final FetchOrganizationMemberTreeResponse response, final FetchOrganizationMemberTreeCommand cmd) {

        // With a null body nothing is cached, and the list stays empty even though loading was
        // already marked successful.
        if (response == null) {
            return;
        }


        // Cache writes run off the main thread inside a WeakAsyncTask tied to this activity.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object ref, Object... params) {

                Byte fetchMemberFlag = cmd.getFetchMemberFlag();
                if (fetchMemberFlag != null && fetchMemberFlag == 1) {
                    OrganizationDTO organizationTree = response.getOrganizationTree();
                    OrganizationDTO myDepartment = response.getMyDepartmentTree();
                    response.getMyLabels();
                    response.getLabelGroups();

                    if (organizationTree != null) {
                        List<OrganizationDTO> organizationDTOList = new ArrayList<>();
                        List<OrganizationMemberDetailDTO> memberdetails = new ArrayList<>();
                        // Flattens the tree into separate lists of departments and member details,
                        // which are then stored in bulk under the tree's root id.
                        ListUtils.getOrganizationDTO(organizationTree, organizationDTOList, memberdetails);
                        Long organizationId = organizationTree.getId();
                        OAOrganizationCache.updateAll(OAContactsDepartmentSelectActivity.this, organizationId, organizationDTOList);
                        OAContactsCache.updateAll(OAContactsDepartmentSelectActivity.this, organizationId, memberdetails);
                        //保存我的部门
                        OAOrganizationCache.update(OAContactsDepartmentSelectActivity.this, organizationId, myDepartment, 1);
                        // View changes must happen on the UI thread, so the reset to a single root
                        // breadcrumb and the rebuild are posted.
                        mFlContainer.post(() -> {
                            pathList.clear();
                            pathList.add(new OAContactsLevelPath(mOrganizationId, 1, "组织架构"));
                            initOAContactsMultiPleItem();
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Builds the list purely from the cache. At the top level (one breadcrumb) it shows my
     * department (key 1, marked type 1) followed by the current node itself. Deeper levels show
     * the current node's children. If the current node is not cached, it returns and leaves the
     * screen unchanged.
     */
    final void initOAContactsMultiPleItem() {

        OrganizationDTO organization = OAOrganizationCache.query(OAContactsDepartmentSelectActivity.this, mOrganizationId, 1);
        OrganizationDTO data = OAOrganizationCache.query(OAContactsDepartmentSelectActivity.this, mOrganizationId, mDepartmentId);

        if (data == null) return;
        List<OrganizationDTO> childrens = data.getChildrens();
        list = new ArrayList<>();
        boolean singleLevel = false;

        if (pathList != null && pathList.size() == 1) {
            singleLevel = true;
        }

        // The breadcrumb bar is hidden at the top level, since it would only show the root.
        mllLevel.setVisibility(singleLevel ? View.GONE : View.VISIBLE);

        if (singleLevel) {
            if (organization != null) {
                OAContactsDepartmentSelectItem item = new OAContactsDepartmentSelectItem(organization);
                item.setType(1);
                list.add(item);
            }
            list.add(new OAContactsDepartmentSelectItem(data));
        } else if (childrens != null && !childrens.isEmpty()) {
            List<OAContactsDepartmentSelectItem> oaContactsDepartmentSelectItems = ListUtils.getOAContactsDepartmentSelectItems(childrens);
            list.addAll(oaContactsDepartmentSelectItems);
        }

        mDepartmentAdapter.setList(list);
        mLevelAdapter.setList(pathList);

        // Example: inside a department named "Sales" the title reads "选择Sales"; at the top level
        // it reads "选择部门". A null name gives "选择".
        String name = data.getName() == null ? "" : data.getName();
        String title = "选择" + (singleLevel ? "部门" : name);
        mBaseToolbar.setTitle(title);
        // Reapplies selection states to the freshly built items, which are new objects with no
        // status of their own.
        notifySelectedData();
    }

    /**
     * Back navigation and any finish() call go up one level while more than one breadcrumb
     * remains. Example: with 3 entries, the last is dropped and mDepartmentId becomes entry 1's
     * id. The activity only closes when one entry or none is left.
     */
    @Override
    public void finish() {
        if (pathList != null && pathList.size() > 1) {
            pathList.remove(pathList.size() - 1);
            if (!pathList.isEmpty()) {
                mDepartmentId = pathList.get(pathList.size() - 1).getId();
            } else {
                mDepartmentId = mOrganizationId;
            }
            initOAContactsMultiPleItem();
            return;
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Returning from the selected-items screen rebuilds mSelectedList from the static
            // list, so removals made there take effect here.
            if (requestCode == 10001) {
                if (ListUtils.selectedStaticList != null) {
                    mSelectedList = ListUtils.getOAContactsDepartmentSelectItem(ListUtils.selectedStaticList, 1);
                } else {
                    mSelectedList = new ArrayList<>();
                }
                notifySelectedData();
                return;
            } else if (requestCode == 10002) {
                if (ListUtils.contactsSearchStaticList != null) {
                    mSelectedList = ListUtils.getDepartmentSelectItemBySearchList(ListUtils.contactsSearchStaticList);
                } else {
                    mSelectedList = new ArrayList<>();
                }
                if (mSelectType == 1) {
                    //                    设置结果并结束页面
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(mSelectedList);
                    setResult();
                } else {
                    notifySelectedData();
                }
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * pathList is cleared first; otherwise the finish() override would pop a level and the
     * activity would not close.
     */
    private void setResult() {
        setResult(Activity.RESULT_OK);
        pathList.clear();
        finish();
    }

    /**
     * Updates the bottom bar and subtitle first, then returns early if no rows are shown.
     * Uneditable items are added before selected ones, so when an item is in both lists, indexOf
     * finds the uneditable entry and its status wins. Rows found in neither list are reset to 0.
     */
    private void notifySelectedData() {
        if (multiSelectBottom != null) {
            multiSelectBottom.setListDepartment(mSelectedList);
            setTitleBySelectSize();
        }

        List<OAContactsDepartmentSelectItem> list = mDepartmentAdapter.getList();
        List<OAContactsDepartmentSelectItem> listStatic = new ArrayList<>();

//        合并选中和不可编辑的内容   不可编辑的和选中的可以合并一块

        if (mUnEditList != null && !mUnEditList.isEmpty()) {
            listStatic.addAll(mUnEditList);
        }

        if (mSelectedList != null && !mSelectedList.isEmpty()) {
            listStatic.addAll(mSelectedList);
        }
        if (list == null || list.isEmpty()) {
            return;
        }


        for (OAContactsDepartmentSelectItem item :
                list) {
            if (!listStatic.isEmpty()) {
                int i = listStatic.indexOf(item);
                if (i > -1) {
                    item.setSelectedStatus(listStatic.get(i).getSelectedStatus());
                } else {
                    item.setSelectedStatus(0);
                }
            } else {
                item.setSelectedStatus(0);
            }
        }
        mDepartmentAdapter.notifyDataSetChanged();
    }

}
