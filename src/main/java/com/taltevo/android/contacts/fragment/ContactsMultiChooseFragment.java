/*
 * Shows a checkable contact list inside ContactsMultiChooseActivity and keeps the activity's
 * selection in step as contacts are checked and unchecked. Once the view exists, the fragment
 * picks a neighbour or a colleague layout from the organization's address type, or from the scene
 * type when no organization id is set. It then checks admin status and afterwards loads contacts;
 * in enterprise mode it also loads the organization tree. In enterprise mode a title tap opens a
 * popup of department columns built by classification(path), and picking a department changes
 * departmentId and reloads. Cache-change notifications and keyword searches read ContactCache off
 * the main thread and post the results back to the widget.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.group.fragment.SharePrivateGroupListFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SearchHintBar;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;
import com.taltevo.rest.user.AddressUserType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人多选Fragment
 */
public class ContactsMultiChooseFragment extends BaseFragment implements ChangeNotifier.ContentListener, ContactHelper.LoadContactListListener,
        ContactsMultiChooseActivity.ContainerListener, ContactsActionBar.OnKeywordChangeListener, SearchHintBar.OnSearchBarClickListener, RestCallback {

    /**
     * Created with the fragment and bound to the looper of the thread that constructs it; updateUI
     * posts widget updates through it from its background task.
     */
    private Handler mHandler = new Handler();
    private static final String TAG = ContactsMultiChooseFragment.class.getSimpleName();
    AppCompatActivity mActivity;
    /**
     * Organization whose contacts are listed. It starts as mOrganizationId, then is replaced by
     * the top department id or by the department picked in the popup. generateApiKey also reads
     * it, so cache lookups match the listing request.
     */
    private Long departmentId;
    private ContactsActionBar mContactsActionBar;
    private ContactWidget mContactWidget;
    private View mHeader;
    private TextView mTvListTitle;
    private View mLayoutApartmentHeader;
    private TextView mTvMemberCount;
    private View mFooter;
    private TextView mTvContactsCount;
    private Byte mIsAdmin;
    /**
     * Sign-up filter read from the activity; it goes into every ListContactsBySceneCommand, both
     * for the listing and for the cache key.
     */
    private Byte mIsSignedup;
    private ChangeNotifier mNotifier;
    SectionSelectView mSectionSelectView;
    PopupWindow mPopupWindow;
    private ViewGroup mContainer;
    private String mWaterMask;

    /**
     * Replaced in onCreate by the activity's added-member list. onItemCheck and clearChoose add
     * and remove entries, and the widget receives it through setChooseList.
     */
    private ArrayList<Contact> mSelectedList = new ArrayList<Contact>();
    private ArrayList<String> mAttachMemberIds = new ArrayList<String>();
    /**
     * Whether the current user's own entry can be checked; passed to each ContactWidget
     * constructor.
     */
    private boolean mSelfCheckable = false;
    /**
     * SINGLE makes onItemCheck empty the list before adding; it also picks the single-choice view
     * types.
     */
    private ContactsMultiChooseActivity.ChooseMode mChooseMode = ContactsMultiChooseActivity.ChooseMode.MULTI;
    /**
     * Default organization, replaced in onCreate by a positive "organizationId" intent extra.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * NORMAL or SHARE; decides the menu setup and the path the department columns open at.
     */
    ContactsMultiChooseActivity.Type mType;
    /**
     * Organization id to name, filled as classification walks the tree; read for the title after a
     * department pick and for the search hint.
     */
    private Map<Long, String> mOrganizationNameList = new HashMap<>();
    /**
     * Set only by initToolbar when there is no organization id; if it stays null, initViews builds
     * no widget.
     */
    private SceneType mCurrentSceneType;

    /**
     * Top department, from the request with id 2 or from its cached JSON.
     */
    OrganizationDTO mOrganizationDTO;
    /**
     * Organization tree, from the request with id 1 or its cached JSON. The popup only expands
     * when its root has more than one child.
     */
    OrganizationTreeDTO mTreeDTO;
    /**
     * True by default; initToolbar clears it for organization addresses and enterprise scenes.
     * While true, title taps do nothing and no tree is loaded.
     */
    boolean isFamily = true;

    /**
     * 搜索条
     */
    private SearchHintBar mSearchHintBar;

    //通过点击刷新
    SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>() {
        // Runs when a department is picked in the popup. Only prev is used: the columns are
        // rebuilt along its path and departmentId becomes its id.
        @Override
        public void refresh(OrganizationTreeDTO prev, OrganizationTreeDTO next) {

            String path = prev.getPath();
            classification(path);
            departmentId = prev.getOrganizationId();

            //刷新列表,同时改变标题
            if (prev.getTrees() == null || prev.getTrees().size() <= 1) {
                // Only a department with no child list or a single child reloads contacts and
                // closes the popup. One with two or more children just gets its columns rebuilt,
                // and the popup stays open.
                listContactsByScene();
                // The title comes from the name map that classification filled while rebuilding
                // the columns just above.
                mContactsActionBar.setTitle(mOrganizationNameList.get(departmentId));
                mContactsActionBar.setKeyword("");
                collapse();
                SectionList section = mSectionSelectView.getItem(0);
                // A department with no child list puts the first column's selection back at
                // position 0 before the redraw.
                if (prev.getTrees() == null){
                    section.currentSelectedPosition = 0;
                }
                mSectionSelectView.updateUI();
            }
            // Runs for every pick, leaf or not, so the hint follows the last department chosen.
            refreshSearchHint(prev.getOrganizationId(), prev.getOrganizationName(), prev.getPath());
        }
    };
    /**
     * When false, onItemCheck rejects contacts without a positive user id.
     */
    private boolean mCanChooseUnSignup = false;
    private String mActionBarTitle;
    /**
     * Latest non-empty keyword; a search result is only shown if it still equals the keyword it
     * was run for.
     */
    private String mKeyword = "";

    /**
     * Handles only views with id R.id.title and repeats the same popup steps as
     * onTitleClickListener.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.title:{
                    // Family addresses have no department tree, so a tap does nothing.
                    if (isFamily){
                        return;
                    }
                    //隐藏键盘
                    hideSoftInput();
                    // The popup is built on first use. It is full display width, and its height is
                    // the display height minus the status bar and the action bar, so it fills the
                    // area below the action bar.
                    if (mSectionSelectView == null) {
                        mSectionSelectView = new SectionSelectView(mActivity);
                        mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
                        RelativeLayout customLayout = new RelativeLayout(mActivity);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight()-(DensityUtils.getStatusBarHeight(getActivity())) - getSupportActionBar().getHeight());
                        customLayout.setLayoutParams(lp);
                        customLayout.addView(mSectionSelectView.getRecyclerView());
                        mPopupWindow = new PopupWindow(customLayout, StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight() -(DensityUtils.getStatusBarHeight(getActivity())) - getSupportActionBar().getHeight(), true);
                        mPopupWindow.setTouchable(true);
                        mPopupWindow.setOutsideTouchable(true);
                        // A background drawable together with outside touch lets a touch outside
                        // the window dismiss it.
                        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
                        // Any dismissal runs collapse, so the arrow and the section view state
                        // follow the window.
                        mPopupWindow.setOnDismissListener(() -> collapse());
                        customLayout.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));

                        // Tapping the half-transparent area around the list closes the popup.
                        customLayout.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                collapse();
                            }
                        });


                        switch (mType){
                            case NORMAL:{
                                classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
                                break;
                            }
                            case SHARE:{
                                classification("");
                                break;
                            }
                        }
                    }
                    // Open popup: close it. Tree not loaded yet: request it and drop the view, so
                    // the next tap rebuilds the columns with data. Otherwise: open it.
                    if (mSectionSelectView.isExpand()) {
                        collapse();
                    } else if (mTreeDTO == null) {
                        listAllTreeOrganizations();
                        mSectionSelectView = null;
                    } else {
                        expand();
                    }
                    break;
                }
            }
        }
    };
    /**
     * Registered only between onResume and onPause. When the device comes back online and the list
     * is still empty, loading restarts from the top department.
     */
    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean isOnline) {
            if (isOnline && mContactWidget != null && mContactWidget.getCount() <= 0) {
                getContactTopDepartment();
            }
        }
    };

    /**
     * Does nothing unless the tree root has at least two children; then it shows the popup under
     * the action bar's custom view with the arrow pointing up.
     */
    public void expand() {
        if (mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
            mSectionSelectView.expand();
            mPopupWindow.showAsDropDown(getSupportActionBar().getCustomView());
            mContactsActionBar.upwardArrow();
        }
    }

    /**
     * Same guard as expand. It is also the popup's dismiss listener, so it runs whether the user
     * or the code closes the window.
     */
    public void collapse() {
        if (mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
            mSectionSelectView.collapse();
            mPopupWindow.dismiss();
            mContactsActionBar.downwardArrow();
        }
    }

    /**
     * Same steps as mMildClickListener; returns false in family mode and true once it has handled
     * the tap.
     */
    private ContactsActionBar.OnTitleClickListener onTitleClickListener = new ContactsActionBar.OnTitleClickListener() {
        @Override
        public boolean onTitleClick() {
            if (isFamily){
                return false;
            }
            //隐藏键盘
            hideSoftInput();

            // Lazy popup construction, identical to the click listener's: sized below the action
            // bar, dismissed by outside touches and by taps on the dimmed area.
            if (mSectionSelectView == null) {
                mSectionSelectView = new SectionSelectView(mActivity);
                mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
                RelativeLayout customLayout = new RelativeLayout(mActivity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight()-(DensityUtils.getStatusBarHeight(getActivity())) - getSupportActionBar().getHeight());
                customLayout.setLayoutParams(lp);
                customLayout.addView(mSectionSelectView.getRecyclerView());
                mPopupWindow = new PopupWindow(customLayout, StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight() -(DensityUtils.getStatusBarHeight(getActivity())) - getSupportActionBar().getHeight(), true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        collapse();
                    }
                });
                customLayout.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));

                customLayout.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        collapse();
                    }
                });


                // NORMAL opens at the top department's path when known, SHARE at the root.
                switch (mType){
                    case NORMAL:{
                        classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
                        break;
                    }
                    case SHARE:{
                        classification("");
                        break;
                    }
                }
            }
            // Collapse when open, request the tree and discard the view when the tree is missing,
            // otherwise expand.
            if (mSectionSelectView.isExpand()) {
                collapse();
            } else if (mTreeDTO == null) {
                listAllTreeOrganizations();
                mSectionSelectView = null;
            } else {
                expand();
            }
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity) {
            ContactsMultiChooseActivity activity = ((ContactsMultiChooseActivity) getActivity());
            mActionBarTitle = activity.getActionBarTitle();
            mSelfCheckable = activity.isSelfCheckable();
            mSelectedList = activity.getAddedMemberList();
            mAttachMemberIds = activity.getAttachMemberIdList();
            mCanChooseUnSignup = activity.getCanChooseUnsignup();
            mChooseMode = activity.getChooseMode();

            // Lets item clicks in the activity's selected-member area reach onContainerItemClick;
            // onDestroy removes the listener.
            activity.addContactContainerListener(this);
            mType = activity.getType();
            mIsSignedup = activity.getSignedup();
            //设置默认的organizationId
            long organizationId = getActivity().getIntent().getLongExtra("organizationId", 0);
            // The intent extra wins only when positive; with 0 or no extra, the WorkbenchHelper id
            // stays.
            mOrganizationId = organizationId > 0 ? organizationId : mOrganizationId;
            //设置用户显示的初始位置
            departmentId = mOrganizationId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Most methods use mActivity, so it has to be set here, before onViewCreated runs.
        mActivity = (AppCompatActivity) getActivity();
        return inflater.inflate(R.layout.fragment_contacts_multi_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews also runs initToolbar, which sets isFamily and mCurrentSceneType before the
        // layout branch reads them.
        initViews();
        // An address type this screen does not list gets no widget, so nothing is set up or loaded.
        if (mContactWidget == null) {
            return;
        }
        initListeners();
        // Loading starts only after this admin check returns, so listeners are already in place
        // when data arrives.
        checkContactAdmin();

    }


    /**
     * 判断用户是否是通讯录管理员
     */
    private void checkContactAdmin() {

        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(mOrganizationId);
        CheckContactAdminRequest request = new CheckContactAdminRequest(mActivity,cmd);

        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserCheckContactAdminRestResponse res = (UserCheckContactAdminRestResponse) response;
                CheckContactAdminResponse resp = res.getResponse();
                if (resp != null) {
                    mIsAdmin = resp.getIsAdmin();
                    // A missing flag is treated as 0.
                    if (mIsAdmin == null){
                        mIsAdmin = (byte)0;
                    }

                    //获取管理员权限之后,在加载列表数据
                    if (!isFamily) {
                        initData();
                    }else {
                        listContactsByScene();
                    }
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state){
                    case QUIT:{
                        if (!isFamily) {
                            initData();
                        }else {
                            listContactsByScene();
                        }
                        break;
                    }
                }
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
                // Returning false leaves error handling to the request's default behaviour.
                return false;
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTitle(mActionBarTitle);
        }
    }

    @Override
    public void onDestroyView() {
        if (mNotifier != null) {
            mNotifier.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network listener is registered only while the fragment is resumed.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity) {
            ((ContactsMultiChooseActivity) getActivity()).removeContactsContainerListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case SHARE_TO_GROUP:{
                if (resultCode != Activity.RESULT_OK){
                    return;
                }
                if (data == null){
                    mActivity.finish();
                    return;
                }
                ArrayList dataObj = (ArrayList)data.getSerializableExtra(ShareToContactsActivity.class.getName());
                if (dataObj != null){
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }
                break;
            }
        }
    }

    /**
     * 初始化参数
     */
    private void initViews() {
        // Must run first, because it sets isFamily and mCurrentSceneType, which the branch below
        // depends on.
        initToolbar();
        mContainer = findViewById(R.id.layout_container);

        // Inflated without a parent; only its child views are used, for the list title, the member
        // count and the apartment header.
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_add_group_member, null);

        //切换地址的控件
        mLayoutApartmentHeader = mHeader.findViewById(R.id.layout_apartment_header);
        mTvListTitle = ((TextView) mHeader.findViewById(R.id.tv_count_title));
        mTvMemberCount = ((TextView) mHeader.findViewById(R.id.tv_member_count));

        mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_contacts_count, null);
        mTvContactsCount = mFooter.findViewById(R.id.contacts_count);

        //根据organization的不同类型,显示不同的控件
        if (mOrganizationId != null && !mOrganizationId.equals(0L)){
            AddressUserType addressUserType = AddressUserType.fromCode(AddressCache.getAddressById(getContext(), mOrganizationId).getType());
            switch (addressUserType){
                case ORGANIZATION:{
                    uiForEnterprise();
                    break;
                }
                case FAMILY:{
                    uiForResident();
                    break;
                }
                default:{
                    return;
                }
            }
        }else if (mCurrentSceneType == null){
            return;
        }else {
            switch (mCurrentSceneType){
                case DEFAULT:
                case FAMILY:{
                    uiForResident();
                    break;
                }
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:{
                    uiForEnterprise();
                    break;
                }
            }
        }

        // From here on, mContactWidget is always set, because every path that leaves it null has
        // already returned.
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);

        mSearchHintBar = new SearchHintBar(mActivity);
        mSearchHintBar.setSearchHint(mActivity.getString(R.string.enterprise_contact_search));
        mSearchHintBar.setOnSearchBarClickListener(this);
        mContactWidget.addHeader(mSearchHintBar);

        mContactWidget.addFooter(mFooter);
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setAttachList(mAttachMemberIds);
        mContactWidget.setChooseList(mSelectedList);
        //设置是否可以选择未注册人员
        mContactWidget.setCanChooseUnsignup(mCanChooseUnSignup);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(mContactWidget.getView(), params);
        // Starts the list empty so the footer shows the count of an empty list before any data
        // arrives.
        updateContactWidget(new HashMap<>());
        //设置水印
        mWaterMask = ContactHelper.getWaterMarkText(mActivity);
        ContactHelper.setWaterMarkText(mWaterMask,mContainer);

    }

    private void initToolbar() {
        // Also decides isFamily and mCurrentSceneType, both of which initViews reads right after
        // this call.
        mContactsActionBar = new ContactsActionBar(mActivity, getSupportActionBar(), true);
        mContactsActionBar.setOnKeywordChangeLisetener(this);
        mContactsActionBar.setTitle(getString(R.string.contacts_title));

        // For an organization address: ORGANIZATION means enterprise mode, and FAMILY or
        // COMMON_USER keep isFamily true, with COMMON_USER returning at once. Types not listed
        // leave the flag unchanged.
        if (mOrganizationId != null && !mOrganizationId.equals(0L)){
            AddressUserType addressUserType = AddressUserType.fromCode(AddressCache.getAddressById(getContext(), mOrganizationId).getType());
            switch (addressUserType) {
                case ORGANIZATION:
                    isFamily = false;
                    break;
                case FAMILY:
                    isFamily = true;
                    break;
                case COMMON_USER:{
                    return;
                }
            }
        }else {
            // Without an organization id, the scene type decides: DEFAULT and FAMILY mean family
            // mode, and the four enterprise-like scenes clear the flag.
            mCurrentSceneType = SceneType.fromCode(SceneHelper.getSceneType());
            if (mCurrentSceneType == null){
                return;
            }
            switch (mCurrentSceneType) {
                case DEFAULT:
                case FAMILY:
                    isFamily = true;
                    break;
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                    isFamily = false;
                    break;
            }
        }
    }

    final void hideSoftInput() {
        // Hides the keyboard through the decor view's window token before the department popup
        // opens over the screen.
        InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void initListeners() {
        // Must follow initViews, since it uses mHeader and mContactWidget. The ChangeNotifier on
        // the CONTACT cache URI routes changes to onContentDirty.
        mContactsActionBar.setOnTitleClickListener(onTitleClickListener);
        mHeader.findViewById(R.id.layout_apartment).setOnClickListener(mMildClickListener);
        mContactWidget.setOnItemListener(mOnItemListener);
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTACT, this).register();
    }

    private ContactWidget.OnItemListener mOnItemListener = new ContactWidget.OnItemListener() {
        @Override
        public void onItemCheck(int id, Contact contact, boolean check) {
            if (!mCanChooseUnSignup && (contact == null || contact.getUserId() == null || contact.getUserId() <= 0)){
                new AlertDialog.Builder(mActivity)
                        .setMessage(R.string.contacts_unregister_hint)
                        .setPositiveButton(R.string.contacts_i_know, null)
                        .create().show();
                return;
            }
            // Membership depends on Contact's equals, so an equal contact found in the list counts
            // as already selected and gets unchecked.
            if (mSelectedList.contains(contact)) {
                mSelectedList.remove(contact);
                mContactWidget.unCheckContact(contact);
                if (getActivity() instanceof ContactsMultiChooseActivity) {
                    ((ContactsMultiChooseActivity) getActivity()).subViewByModel(contact);
                }
            } else {
                //单选时先清空原有选中项
                if (mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE){
                    // In single mode the list is emptied first, so it ends up holding only the
                    // contact just checked.
                    mSelectedList.clear();
                }
                mSelectedList.add(contact);
                mContactWidget.checkContact(contact);
                if (getActivity() instanceof ContactsMultiChooseActivity) {
                    ((ContactsMultiChooseActivity) getActivity()).addView(contact);
                }
            }
        }

        // Plain clicks and long clicks do nothing on this screen.
        @Override
        public void onItemClick(int id, long organizationId, Contact contact) {

        }

        @Override
        public void onItemLongClick(int id, long organizationId, Contact contact) {

        }
    };

    private void initData() {
        // The tree is requested only in enterprise mode and only when it is not already loaded.
        // Contacts for departmentId and the watermark info are always requested.
        if (mTreeDTO == null && !isFamily) {
            listAllTreeOrganizations();
        }
        listContactsByScene();
        getCurrentContactRealInfo();
    }

    /**
     * UI for 小区
     */
    private void uiForResident() {
        // Neighbour layout: neighbour title, apartment header shown, and a single-choice view type
        // only when mChooseMode is SINGLE; null falls back to multi-choice.
        mTvListTitle.setText(R.string.contacts_neighbor_list);
        mLayoutApartmentHeader.setVisibility(View.VISIBLE);
        mContactWidget = new ContactWidget(getActivity(), mChooseMode != null && mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE
                ? ContactViewType.NEIGHBOR_SINGLECHOOSE : ContactViewType.NEIGHBOR_MULTICHOOSE, mSelfCheckable);
    }

    /**
     * UI for 企业地址
     */
    private void uiForEnterprise() {
        // Colleague layout: apartment header hidden, with the same single or multi choice as the
        // neighbour layout.
        mTvListTitle.setText(R.string.contacts_colleague);
        mLayoutApartmentHeader.setVisibility(View.GONE);
        mContactWidget = new ContactWidget(getActivity(), mChooseMode != null && mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE
                ? ContactViewType.ENTERPRISECONTACT_SINGLECHOOSE : ContactViewType.ENTERPRISECONTACT_MULTICHOOSE, mSelfCheckable);
    }

    private String generateApiKey() {
        // Builds the same command as listContactsByScene, without sending it, only to get its api
        // key. Both must set the same fields, or ContactCache lookups in updateUI and search would
        // read a different entry from the one the listing fills.
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setOrganizationId(departmentId);
        cmd.setIsSignedup(mIsSignedup);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    /**
     * 获取联系人
     */
    private void listContactsByScene() {
        // ContactHelper answers through the LoadContactListListener methods below: loadFromLocal
        // with a cached map, or loadFromNetWord with the request to run.
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setOrganizationId(departmentId);
        cmd.setIsSignedup(mIsSignedup);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        ContactHelper.loadContactList(getActivity(), request, this);
    }

    /**
     * 获取企业值
     */
    final void listAllTreeOrganizations() {
        // Id 1 sends the response to the tree branch of onRestComplete. Cached JSON is keyed by
        // api key plus user id, so each user has their own copy. The cache is used alone only when
        // offline and its root has more than one child; otherwise the request goes out, and
        // mTreeDTO keeps the cached tree until the response replaces it.
        ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
        cmd.setOrganizationId(mOrganizationId);
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(getActivity(), cmd);
        request.setId(1);
        request.setRestCallback(this);
        //尝试从缓存中取数
        String savedResponse = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), "");
        mTreeDTO = GsonHelper.fromJson(savedResponse, OrganizationTreeDTO.class);
        //无网且有缓存时直接使用缓存
        if (!NetHelper.isNetworkConnected(mActivity) && mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
            mContactsActionBar.downwardArrow();
            String title = Utils.isNullString(mTreeDTO.getOrganizationName()) ? "" : mTreeDTO.getOrganizationName();
            mContactsActionBar.setTitle(title);
        } else {
            executeRequest(request.call());
        }
    }

    /**
     * 获取企业顶级地址
     */
    private void getContactTopDepartment(){
        // Id 2 sends the response to the top-department branch. When offline with a cached copy,
        // departmentId is taken from it and loading starts right away; otherwise the request is
        // sent. The network listener calls this only when the list is empty.
        GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
        request.setId(2);
        request.setRestCallback(this);
        //尝试从缓存中取数
        String savedResponse = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), "");
        mOrganizationDTO = GsonHelper.fromJson(savedResponse, OrganizationDTO.class);
        //无网且有缓存时直接使用缓存
        if (!NetHelper.isNetworkConnected(mActivity) && mOrganizationDTO != null) {
            departmentId = mOrganizationDTO.getId();
            initData();
        } else {
            executeRequest(request.call());
        }
    }


    /**
     * 获取当前用户的真实信息
     */
    public void getCurrentContactRealInfo() {
        // Fetches the current user's contact info; a non-null body replaces the watermark text on
        // the list container.
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserGetRelevantContactInfoRestResponse res = (UserGetRelevantContactInfoRestResponse) response;
                SceneContactV2DTO dto = res.getResponse();
                if (dto != null){
                    mWaterMask = ContactHelper.parseWaterMarkText(dto);
                    ContactHelper.setWaterMarkText(mWaterMask,mContainer);
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public boolean onRestError(RestRequestBase request, int i, String s) {
                return false;
            }
        });
        executeRequest(request.call());
    }

    private void updateUI() {
        // Reads the cached map for the current department in the background; the synchronized
        // block keeps concurrent runs one at a time. It stops if the fragment is detached or the
        // activity is finishing. A null map leaves the list unchanged; otherwise the update is
        // posted to the handler, which checks isAdded again because the fragment may have detached
        // in between.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object ref, Object... params) {
                synchronized (ContactsMultiChooseFragment.this) {
                    if(!isAdded() || getActivity().isFinishing()) {
                        return null;
                    }

                    final Map<String, List<Contact>> dataMap = ContactCache.getDataMap(getActivity(), generateApiKey());

                    //尝试优先通过缓存内联系人显示处理
                    if (dataMap == null) {
                        return null;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!isAdded()) {
                                return;
                            }

                            updateContactWidget(dataMap);
                        }

                    });

                }
                return null;
            }

            @Override
            protected void onPostExecute(Object ref, Object result) {
            }
        });
    }

    private void updateContactWidget(Map<String, List<Contact>> dataMap){
        // Grouped data, shown with the index bar; the footer count comes from the widget after
        // setData. Null becomes an empty map.
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(dataMap);
        mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
    }

    private void updateContactWidget(List<Contact> dataList){
        // Flat data such as search results, shown without the index bar; null becomes an empty
        // list.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(dataList);
        mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
    }

    @Override
    public void onContainerItemClick(Object object) {
        if (mContactWidget != null){

            if (object instanceof Contact){
                mContactWidget.unCheckContact((Contact)object);
            }
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        updateUI();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the ids set in listAllTreeOrganizations (1) and getContactTopDepartment
        // (2).
        switch (request.getId()) {
            case 1: {
                // The response always replaces mTreeDTO, but a tree is cached and gets the arrow
                // and title only when its root has more than one child; a smaller tree keeps
                // expand and collapse as no-ops.
                mTreeDTO = ((ListAllTreeOrganizationsRestResponse) response).getResponse();
                if (mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
                    LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mTreeDTO));
                    mContactsActionBar.downwardArrow();
                    String title = Utils.isNullString(mTreeDTO.getOrganizationName()) ? "" : mTreeDTO.getOrganizationName();
                    mContactsActionBar.setTitle(title);
                }
                break;
            }
            case 2:{
                // With a body, the department is cached and becomes departmentId. initData runs in
                // either case, so a missing body loads contacts for the previous departmentId.
                mOrganizationDTO = ((GetContactTopDepartmentRestResponse)response).getResponse();
                if (mOrganizationDTO != null){
                    LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mOrganizationDTO));
                    departmentId = mOrganizationDTO.getId();
                }
                initData();
            }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT: {
                break;
            }
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        return false;
    }

    public void clearChoose(){
        // Unchecks every selected contact in the widget, then empties the list; null entries and
        // non-Contacts are skipped.
        if (mSelectedList != null){
            for (Object object : mSelectedList){
                if (object != null && object instanceof Contact){
                    mContactWidget.unCheckContact((Contact)object);
                }
            }
            mSelectedList.clear();
        }
    }

    /**
     * Request code shared by the group-list launch below and the check in onActivityResult.
     */
    private static final int SHARE_TO_GROUP = 3;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both types inflate the same menu; NORMAL blanks and disables the menu_action_nc item.
        switch (mType){
            case NORMAL:{
                inflater.inflate(R.menu.menu_contacts_share,menu);
                //隐藏创建群组按钮
                MenuItem newGroupItem = menu.findItem(R.id.menu_action_nc);
                newGroupItem.setTitle(null);
                newGroupItem.setEnabled(false);
                break;
            }
            case SHARE:{
                inflater.inflate(R.menu.menu_contacts_share,menu);
                break;
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()){
            // Opens the private group list for a result under SHARE_TO_GROUP; super still runs
            // afterwards.
            case R.id.menu_action_nc:{
                SharePrivateGroupListFragment.actionActivityForResult(this, SHARE_TO_GROUP);
            }
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * 地址分类(/1024/1025)
     * @param path 地址字符串,如( /1024/1025)
     */
    final void classification(String path) {
        if (path == null || path.length() < 1){
            path = "/*";
        }
        // With no tree yet, the user sees a loading toast and the tree is requested; the columns
        // stay untouched.
        if (mTreeDTO == null) {
            ToastManager.showToastShort(mActivity, "数据正在加载中...");
            listAllTreeOrganizations();
            return;
        }
        // Existing columns are cleared before any are added, so each call yields only the columns
        // for this path.
        mSectionSelectView.clear();
        if (mTreeDTO != null) {
            List<OrganizationTreeDTO> list = mTreeDTO.getTrees();
            // The root's own name goes into the map first, so the title lookup works when the root
            // itself is picked.
            mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
            String myPath = mTreeDTO.getPath();
            // A root without a path returns after clearing, without redrawing.
            if (TextUtils.isEmpty(myPath)) {
                return;
            }
            // Drops the leading "/" and splits, so "/1024" gives one segment; a path is expected
            // to start with "/".
            String[] s = myPath.substring(1, myPath.length()).trim().split("/");
            String organizationIds = path.substring(1, path.length()).trim(); //去除开头的"/"
            String id[] = organizationIds.split("/");
            int myPathArrayLength = s.length;
            int idArrayLength = id.length;
            // When path is as deep as the root path, the index steps back one. For example,
            // "/1024" against root "/1024" starts at 0, and the root's children are compared with
            // "1024".
            if (myPathArrayLength == idArrayLength) {
                myPathArrayLength = myPathArrayLength - 1;
            }
            // Each pass adds one column for the current level. It stops when the index passes the
            // last path segment, when a level has fewer than two entries, or when the last entry
            // is reached without a match.
            while(list != null) {
                if (myPathArrayLength > idArrayLength) {
                    break;
                }
                int size = list.size();
                if (size <= 1) {
                    break;
                }
                for (int i = 0; i < size; i++) {
                    OrganizationTreeDTO organizationDTO = list.get(i);
                    if (!mOrganizationNameList.containsKey(organizationDTO.getOrganizationId())){
                        mOrganizationNameList.put(organizationDTO.getOrganizationId(), organizationDTO.getOrganizationName());
                    }
                    ContactSectionList sectionList = ContactsUtil.createSectionListRank1(mActivity);
                    // A match selects that entry, adds the column and descends into its children
                    // for the next pass.
                    if (myPathArrayLength < idArrayLength
                            && id[myPathArrayLength].equals(organizationDTO.getOrganizationId().toString())) {
                        sectionList.currentSelectedPosition = i;
                        sectionList.dtoList = list;
                        mSectionSelectView.addSectionList(sectionList);
                        list = organizationDTO.getTrees();
                        break;
                    } else if (i == size - 1) {
                        sectionList.dtoList = list;
                        list = null;
                        mSectionSelectView.addSectionList(sectionList);
                    }
                }
                // Moves on to the next path segment for the next level down.
                myPathArrayLength++;
            }
        }
        mSectionSelectView.updateUI();
    }

//    ----------------------------------  数据加载回调 --------------------------------------------

    @Override
    public void loadFromLocal(Map<String, List<Contact>> dataMap) {
        // Cached contacts from ContactHelper are shown grouped, with the index bar.
        updateContactWidget(dataMap);
    }

    @Override
    public void loadFromNetWord(RestRequestBase request) {
        // The request ContactHelper hands back runs through this fragment's request queue.
        executeRequest(request.call());
    }


    @Override
    public void onSearchBarClick(View view) {
        if (mSearchHintBar.isShow()){
                mSearchHintBar.hide();
                mContactsActionBar.openSearch();
            }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to close an open search.
        return goBack();
    }

    private void refreshSearchHint(Long organizationId, String organizationName, String path){
        // Sets the search hint for the picked department. A path that starts with "/" plus its own
        // id gets the general hint. The "全部" entry uses the name stored in the map for that id,
        // and any other department uses its own name.
        if (path == null || organizationId == null){
            return;
        }
        if (path.startsWith("/" + organizationId)){
            mSearchHintBar.setSearchHint(mActivity.getString(R.string.enterprise_contact_search));
        } else if ("全部".equals(organizationName)){
            String departmentName  = mOrganizationNameList.get(organizationId);
            mSearchHintBar.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), departmentName));
        }else {
            mSearchHintBar.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), organizationName));
        }
    }


    //    -------------   搜索
    @Override
    public void beforeKeywordChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onKeywordChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    //搜索
    @Override
    public void afterKeywordChanged(Editable editable) {
        // A null editable counts as an empty keyword, which restores the full list.
        String keyword = editable != null ? editable.toString() : "";
        search(keyword);
    }

    private void search(String keyword){
        // An empty keyword reloads the full cached list for the department instead of searching.
        if (Utils.isNullString(keyword)){
            updateUI();
            return;
        }
        synchronized (mKeyword){
            mKeyword = keyword;
        }
        // The search for the current department's cache key runs on a new thread; a null result
        // changes nothing.
        new Thread(){
            @Override
            public void run() {
                super.run();
                final List<Contact> contactReuslt = ContactCache.searchContact(mActivity, generateApiKey(), keyword);
                if (contactReuslt == null){
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops stale results. If "a" is searched and then "ab", a late result for
                        // "a" arrives after mKeyword became "ab" and is discarded.
                        if (!keyword.equals(mKeyword)){
                            return;
                        }
                        updateContactWidget(contactReuslt);
                    }
                });

            }
        }.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Home first closes an open search; otherwise it falls through to super.
            case android.R.id.home:{
                if (goBack()){
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean goBack(){
        // The search field is open exactly when the hint bar is hidden; closing it shows the hint
        // bar again and reports the event as handled.
        if (mSearchHintBar != null && !mSearchHintBar.isShow()){
            mContactsActionBar.closeSearch();
            mSearchHintBar.show();
            return true;
        }
        return false;
    }
}
