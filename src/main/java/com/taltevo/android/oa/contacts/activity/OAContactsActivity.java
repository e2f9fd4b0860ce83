/*
 * Shows the OA contacts screen for one organization by reading the organization and app ids from
 * the intent, building the toolbar and a progress view, and then starting three REST requests: an
 * admin check, the current user's contact info and the full organization member tree. Every
 * response returns to onRestComplete, which tells them apart by response type; the admin flag and
 * watermark text go out on EventBus, and the tree is written to the local caches on a background
 * task. The isInitData flag, set from whether the organization is already cached, decides when
 * OAContactsFragment is added and whether errors show on the progress view.
 */
package com.taltevo.android.oa.contacts.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.bean.OAContactAdminEvent;
import com.taltevo.android.oa.contacts.bean.OAContactNotifyDataSetChangedEvent;
import com.taltevo.android.oa.contacts.bean.OAWaterMarkText;
import com.taltevo.android.oa.contacts.fragment.OAContactsFragment;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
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
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 拉取成员树、初始化OAContactsFragment
 * 全量拉取成员树并缓存后初始化OAContactsFragment。有本地缓存时直接使用缓存，同时在后台刷新。
 */

@Router(value = {"enterprise/contact", "enterprise-contact/index"}, longParams = {"organizationId", "appId"})
public class OAContactsActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    // Request ids let the shared callbacks tell requests apart; onRestError and onRestStateChanged
    // only act on FETCH_ORGANIZATION_MEMBER_TREE, so failures of the other two requests are
    // silent.
    private static final int CHECK_CONTACT_ADMIN = 0;
    private static final int FETCH_ORGANIZATION_MEMBER_TREE = 1;
    private static final int GET_RELEVANT_CONTACT_INFO_REQUEST = 2;


    // 公司
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    // True while no cached organization exists; it is set in initData and cleared on the main
    // thread after the first tree is cached, so later refreshes post a change event instead of
    // adding a second fragment.
    boolean isInitData;


    FrameLayout mFlContent;

    UiProgress mProgress;

    // Stays 0 until the admin response arrives, so a fragment created from cache receives 0, and
    // an admin value of 1 is only delivered afterwards as an OAContactAdminEvent.
    private byte mIsAdmin;

    // Stays 0 when the intent carries no appId; it is sent with the tree request and passed to the
    // fragment.
    private long mAppID;

    private LinearLayout mllContainer;
    private FrameLayout mFlContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts);
        initialize();
    }

    // The order matters: initData needs the parsed organization id and calls mProgress.loading(),
    // so parseArgument and initView must run first.
    private void initialize() {
        parseArgument();
        initView();
        initlistener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 公司（组织）id
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mAppID = bundle.getLong("appId",0);
        }

    }

    private void initlistener() {

    }

    @SuppressLint("RestrictedApi")
    private void initView() {
        mllContainer = findViewById(R.id.ll_container);
        initToolbar();
        mFlContainer = findViewById(R.id.fl_container);
        mFlContent = findViewById(R.id.fl_content);
        mProgress = new UiProgress(this, this);
        // The progress view switches between the container and the content frame that later holds
        // OAContactsFragment.
        mProgress.attach(mFlContainer, mFlContent);
    }

    private void initToolbar() {
        BaseToolbar baseToolbar = new BaseToolbar(this);
        baseToolbar.getView(mllContainer);
        baseToolbar.setTitle("\u901a\u8baf\u5f55");
        baseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
    }

    private void initData() {
        // 检查管理员权限
        checkContactAdmin();
        // 获取当前用户的联系方式及标识
        getCurrentContactRealInfo();
        OrganizationDTO organizationDTO = OAOrganizationCache.query(this, mOrganizationId, mOrganizationId);
        // A null cache result marks a first load: the UI waits behind the loading state until the
        // fetched tree is cached.
        isInitData = organizationDTO == null;
        // 检查组织树
        // 每次都拉取全量组织树；本地没有缓存时显示加载，拉取完成后再初始化界面
        fetchOrganizationMemberTreeRequest(isInitData);
        // With a cached organization, the fragment shows cached data at once while the tree fetch
        // still runs to refresh the caches.
        if (!isInitData) {
            initFragment();
        }
    }

    final void initFragment() {
        Fragment f = OAContactsFragment.newInstance(mOrganizationId, mAppID, mIsAdmin, true);
        // commitAllowingStateLoss is used because initFragment can also run from a posted runnable
        // after background caching, possibly after the activity's state is saved, where commit()
        // would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, f).commitAllowingStateLoss();
    }


    /**
     * 检查是否公司管理员
     */
    private void checkContactAdmin() {
        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(mOrganizationId);
        CheckContactAdminRequest request = new CheckContactAdminRequest(this, cmd);
        request.setId(CHECK_CONTACT_ADMIN);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    protected void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setId(GET_RELEVANT_CONTACT_INFO_REQUEST);
        request.setRestCallback(OAContactsActivity.this);
        executeRequest(request.call());
    }

    /**
     * 拉取全量organization tree 和 label tree(私有)
     *
     * @param pull_org 是否显示加载状态（本地没有缓存时）
     */
    private void fetchOrganizationMemberTreeRequest(boolean pull_org) {
        // 第一次登录进来的UI
        if (pull_org) {
            // The loading state is shown only for a first load or a retry; a background refresh
            // over cached data shows nothing.
            mProgress.loading();
        }
        FetchOrganizationMemberTreeCommand cmd = new FetchOrganizationMemberTreeCommand();
        cmd.setTopOrganizationId(mOrganizationId);
        cmd.setAppId(mAppID);
        // The cache step checks that this flag equals 1; any other value would skip caching and,
        // on a first load, leave the loading state in place.
        cmd.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);
        // Requests both the organization tree and the private label groups, which supply the
        // labels cached alongside the tree.
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add(OrganizationMemberTreeDataType.ORGANIZATION.getCode());
        dataTypes.add(OrganizationMemberTreeDataType.LABEL_GROUP_PRIVATE.getCode());
        cmd.setDataTypes(dataTypes);
        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, cmd);
        request.setId(FETCH_ORGANIZATION_MEMBER_TREE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof UserCheckContactAdminRestResponse) {
            CheckContactAdminResponse rsp = ((UserCheckContactAdminRestResponse) response).getResponse();
            if (rsp != null) {
                // A missing isAdmin is treated as 0, not an admin.
                mIsAdmin = rsp.getIsAdmin() == null ? 0 : rsp.getIsAdmin();
                // 通讯录管理员
                if (mIsAdmin == 1) {
                    EventBus.getDefault().post(new OAContactAdminEvent(mIsAdmin));
                }
            }
        }
        // 拉取全量组织架构
        else if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            // The command is read back from the request so the background task can check the
            // fetch-member flag that was sent.
            FetchOrganizationMemberTreeCommand cmd = (FetchOrganizationMemberTreeCommand) request.getCommand();
            toCacheOrganizationMemberTree(((FetchOrganizationMemberTreeRestResponse) response).getResponse(), cmd);
        } else if (response instanceof UserGetRelevantContactInfoRestResponse) {
            SceneContactV2DTO dto = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
            if (dto != null) {
                String text = ContactHelper.parseWaterMarkText(dto);
                EventBus.getDefault().post(new OAWaterMarkText(text));
            }
        }
        // Returns true for every response, including types not matched above.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
            // Once cached data is shown, a refresh error is ignored so the visible list stays in
            // place.
            if (isInitData) {
                mProgress.error();
            }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
                    if (isInitData) {
                        // A request that quits shows the network-blocked state only on a first
                        // load, where nothing else is on screen.
                        mProgress.networkblocked();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 全量组织树+标签树缓存
     */
    @SuppressLint("StaticFieldLeak")
    private void toCacheOrganizationMemberTree(FetchOrganizationMemberTreeResponse response, FetchOrganizationMemberTreeCommand cmd) {
        // A null response caches nothing and leaves the progress view unchanged.
        if (response == null) {
            return;
        }
        // The cache writes run off the main thread inside a WeakAsyncTask that holds this activity
        // as its target.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {

            @Override
            protected Object doInBackground(Object target, Object... params) {
                Byte fetchMemberFlag = cmd.getFetchMemberFlag();
                if (fetchMemberFlag != null && fetchMemberFlag == 1) {
                    OrganizationDTO member = response.getOrganizationTree();
                    OrganizationDTO departmentDTO = response.getMyDepartmentTree();
                    List<LabelDTO> labels = response.getMyLabels();
                    // With no organization tree nothing is cached and no UI update is posted;
                    // otherwise the tree's root id, not mOrganizationId, keys all four cache
                    // writes.
                    if (member != null) {
                        ArrayList<OrganizationDTO> mOrganizationDTOList = new ArrayList<>();
                        ArrayList<OrganizationMemberDetailDTO> mOrganizationMemberDetailDTOList = new ArrayList<>();
                        // The two empty lists are filled from the tree and then stored as the full
                        // organization and member caches.
                        ListUtils.getOrganizationDTO(member, mOrganizationDTOList, mOrganizationMemberDetailDTOList);
                        Long organizationId = member.getId();
                        // 全量组织树缓存
                        OAOrganizationCache.updateAll(OAContactsActivity.this, organizationId, mOrganizationDTOList);
                        // 全量成员缓存
                        OAContactsCache.updateAll(OAContactsActivity.this, organizationId, mOrganizationMemberDetailDTOList);
                        // 标签缓存
                        OAContactLabelCache.updateAll(OAContactsActivity.this, organizationId, labels);
                        // 用户所在的部门
                        OAOrganizationCache.update(OAContactsActivity.this, organizationId, departmentDTO, 1);
                        // Posting to a view returns to the main thread, where isInitData is read
                        // and cleared; on a first load this ends the loading state and adds the
                        // fragment, otherwise it tells listeners the cached data changed.
                        mFlContent.post(() -> {
                            if (isInitData) {
                                mProgress.loadingSuccess();
                                isInitData = false;
                                initFragment();
                            } else {
                                EventBus.getDefault().post(new OAContactNotifyDataSetChangedEvent());
                            }

                        });
                    }
                }
                // The task's result is not used, so null is returned.
                return null;
            }
        });
    }

    // Each retry from the progress view refetches with the loading state shown; isInitData is left
    // as it is, so a success still adds the fragment if it has not been added yet.
    @Override
    public void todoAfterEmpty() {
        fetchOrganizationMemberTreeRequest(true);
    }

    @Override
    public void todoAfterError() {
        fetchOrganizationMemberTreeRequest(true);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        fetchOrganizationMemberTreeRequest(true);
    }
}
