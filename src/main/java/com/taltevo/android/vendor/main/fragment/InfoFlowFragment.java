/*
 * Shows a paged feed of forum posts for one scope, narrowed by an optional post category. The feed
 * has pull-to-refresh, scroll-to-load paging, two filter popups and a create-button menu. A scope
 * is a TopicFilterDTO picked from the server's filter list. Scope setup runs as a chain: cached
 * filters are applied first, then checkAdminReq's result or error triggers getTopicQueryFilters,
 * whose response picks a scope and starts a load. loadData sends a ListFilterTopicsRequest built
 * from the scope's action URL, while the rows on screen come from a CursorLoader over the post
 * cache, selected by that request's api key. Paging state lives in mPageAnchor, mHasNext and the
 * loading footer's state; each reload path resets these, and scroll paging continues from them.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.InformationType;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.adapter.ForumCategoryFilterList;
import com.taltevo.android.forum.adapter.ForumFilterUtils;
import com.taltevo.android.forum.adapter.ForumScopeFilterList;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.forum.widget.ForumFilterView;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.rest.forum.CheckForumModuleAppAdminRequest;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.rest.forum.ListForumServiceTypesRequest;
import com.taltevo.android.rest.scope.GetTopicQueryFiltersRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.CheckForumModuleAppAdminRestResponse;
import com.taltevo.rest.forum.CheckModuleAppAdminCommand;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.forum.ForumServiceType;
import com.taltevo.rest.forum.ForumServiceTypeDTO;
import com.taltevo.rest.forum.ListForumServiceTypesCommand;
import com.taltevo.rest.forum.ListForumServiceTypesResponse;
import com.taltevo.rest.forum.ListForumServiceTypesRestResponse;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.taltevo.rest.ui.user.ActivityLocationScope;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区首页信息流模块
 */

@Router(value = {"post/index"}, longParams = {"forumEntryId"}, booleanParams = {"key_index"})
public class InfoFlowFragment extends BaseFragment implements AbsListView.OnScrollListener, LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, ChangeNotifier.ContentListener, AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener, StandardMainFragment.OnCurrentPageListener, RestCallback {

    private static final String TAG = "InfoFlowFragment";

    // Id of the one loader this fragment creates. onCreateLoader returns null for any other id,
    // and generateApiKey only builds a key for this one.
    private static final int LOADER_ID_POSTS = 1;

    // Argument key for a tag string. createRequest URL-encodes it into a tag parameter, and the
    // create screens opened from the button menu also receive it.
    private static final String KEY_TAG = "key_tag";
    /**
     * 标识启动,true:main,false:forum
     */
    private static final String KEY_INDEX = "key_index";

    // Argument key for the forum entry id. parseArguments lets a "forumEntryId" key, the name used
    // in the router annotation, override it.
    private static final String KEY_FORUM_ENTRY_ID = "key_forum_entry_id";

    // Create-button menu. initFloatingMenu hides it when the service-types response lists nothing,
    // and onScroll closes it on any user-driven scroll.
    private FloatingActionMenu mFloatingActionsMenu;

    // True when the fragment runs its own toolbar, with status-bar padding, a menu and a title.
    // When false, the title goes through setTitle instead. parseArguments sets it and defaults it
    // to true when the key is absent.
    public boolean mIndex = false;
    // This fragment's tab index inside the main fragment. It is looked up only in index mode under
    // MainActivity and otherwise stays -1.
    public int mIndexTabPosition = -1;

    // Cursor-backed list adapter. The loader swaps its cursor, and mDataSetObserver re-runs
    // emptyCheck on each change.
    private PostAdapter mAdapter;

    // Routes requests, progress display and for-result launches from adapter rows back into this
    // fragment; built in initPostHandler.
    private PostHandler mPostHandler;

    private View mView;

    /*==============================================论坛范围筛选(停车场) =================================*/
    private TopicFilterDTO mCurrentItem;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    // Empty-state layout. emptyCheck shows it when the adapter has no rows; refresh, onRefresh and
    // the filter changes hide it before reloading.
    private View emptyView;

    // First visible position from the most recent onScroll call. It is recorded before the
    // user-scroll check, so programmatic scrolls update it too.
    private int mPreviousVisibleItem;

    // Forum entry id from the arguments, 0 when none is given. It is sent as the category id in
    // the admin and service-type requests, appended by createRequest only when non-zero, and
    // passed to the create screens.
    private long mForumEntryId;

    // Shared voice player from the application, quit and released in onDestroyView.
    private PlayVoice mPlayVoice;

    // Watches three cache URIs and calls onContentDirty. It is registered in initData and
    // unregistered in onDestroyView.
    private ChangeNotifier mObserver;

    private Toolbar mToolbar;

    // Paging anchor sent with the next posts request. Null asks for the first page. Each
    // successful response replaces it with that response's next anchor, and every reload path sets
    // it back to null.
    private Long mPageAnchor = null;
    // Whether the server reported more pages. onRestComplete turns it into the footer state: Idle
    // when true, TheEnd when false.
    private boolean mHasNext = true;
    // Footer whose state also gates loading. loadData only proceeds when it is Idle, and onScroll
    // also stops early on Loading or TheEnd.
    private LoadingFooter mLoadingFooter;

    // Scope choices offered by the scope popup: the children of the first non-leaf filter, rebuilt
    // by getDefaultScope.
    private List<TopicFilterDTO> parkGroup = new ArrayList<>();
    // True while the user is dragging the list. onScroll ignores scroll events unless it is set.
    private boolean isUserOperation;

    // Handler message that schedules a debounced MSG_NEW_HINT; sent after address or community
    // changes.
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    // Handler message that refreshes the alert menu item through updateMenu.
    private static final int MSG_NEW_HINT = 1;

    // Delay in milliseconds used for debouncing menu updates and before the refresh started by
    // onCurrentPageClick.
    private static final int DELAY_MSG = 200;

    // Request ids dispatched in onRestComplete, onRestError and onRestStateChanged.
    // REST_LOAD_FILTERS_POSTS and LOADER_ID_POSTS share the value 1, but they are compared in
    // separate callbacks.
    private static final int REST_LOAD_FILTERS_POSTS = 1;
    private static final int REST_LIST_FORUM_SERVICE_TYPES = 2;
    private static final int REST_GET_TOPIC_QUERY_FILTERS = 3;
    private static final int REST_CHECK_ADMIN = 4;

    // One-shot listener for the next onActivityResult, stored by the post handler's
    // requestForResult.
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;

    private String mTag;

    // True between the RUNNING and the finished states of a posts request. While it is set,
    // emptyCheck leaves the empty view alone so it does not flash mid-load.
    private boolean isRequestRunning = false;

    // Title text from the "displayName" argument. initViews falls back to a string resource when
    // it is empty.
    private String mDisplayName;

    /* for sectionSelectView */
    private ForumFilterView forumFilterView;
    // Scope popup, created lazily on the first tap of the scope filter and reused afterwards.
    private PopupWindow mScopePopupWindow;
    private SectionSelectView<TopicFilterDTO> mScopeSectionSelectView;
    // Admin flag from the admin check. It starts false, a failed request or a null response leaves
    // it unchanged, and getDefaultScope passes it to the filter view.
    private boolean isAdmin;
    // Creates the fragment in index mode, with its own toolbar.
    public static InfoFlowFragment newInstance(){
        return InfoFlowFragment.newInstance(true);
    }
    // Stores only the index flag, so the tag and forum entry id fall back to their defaults in
    // parseArguments.
    public static InfoFlowFragment newInstance(boolean index) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    // Uses the given bundle as the arguments. It must be non-null, because parseArguments reads
    // from it without a null check.
    public static InfoFlowFragment newInstance(Bundle args) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Delivered on the main thread while registered (from initData until onDestroyView); reloads
    // the first page and scrolls up.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPageAndScrollToTop();
    }

    // Arguments are parsed before inflation so mIndex and the other fields are ready for the init
    // steps in onViewCreated.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parseArguments();
        mView = inflater.inflate(R.layout.fragment_info_flow, container, false);
        return mView;
    }

    // The init order matters. The post handler must exist before initData creates the adapter with
    // it. The toolbar must be found before initViews sets its title and updateMenu reads its menu.
    // initViews finds forumFilterView, which initListeners and getDefaultScope use.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPostHandler();
        initToolbar();
        initViews();
        initListeners();
        initData();
        // Fetches the service types that decide which create buttons the floating menu shows. It
        // goes through executeRequest rather than RestRequestManager.
        listForumServiceTypesReq();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnection triggers resetPost only while the fragment is resumed; the listener is
        // removed again in onPause.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    // Releases everything initData and initListeners registered: the voice player, the cache
    // observer, the adapter observer, the EventBus subscription and the address and community
    // listeners.
    @Override
    public void onDestroyView() {
        if (mPlayVoice != null) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }

        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }

        if (mDataSetObserver != null && mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        EventBus.getDefault().unregister(this);
        AddressHelper.removeAddressListener(this);
        CommunityHelper.removeOnCommunityChangedListener(this);

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is invoked. It is used at most once, and a new
        // requestForResult made inside the callback is not wiped out.
        if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Pull-to-refresh hides the empty view first, so it does not stay visible under the spinner
    // while the first page reloads.
    @Override
    public void onRefresh() {
        emptyView.setVisibility(View.GONE);
        loadFirstPageAndScrollToTop();
    }

    private void parseArguments() {
        Bundle args = getArguments();
        // Example: args {key_index=false, key_forum_entry_id=3, forumEntryId=9} give mIndex false
        // and mForumEntryId 9, because the router key is read last. A missing id reads as 0.
        mIndex = args.getBoolean(KEY_INDEX, true);
        mDisplayName = args.getString("displayName");
        mTag = args.getString(KEY_TAG);
        mForumEntryId = args.getLong(KEY_FORUM_ENTRY_ID);
        if (args.containsKey("forumEntryId")) {
            mForumEntryId = args.getLong("forumEntryId");
        }
    }

    // Wires the adapter's post actions to this fragment. Requests run through executeRequest,
    // progress through show/hideProgress, and launches for a result through
    // startActivityForResult.
    private void initPostHandler() {
        mPlayVoice = TaltevoApp.getPlayVoice();

        mPostHandler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                InfoFlowFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void progressShow() {
                InfoFlowFragment.this.showProgress();
            }

            @Override
            public void progressHide() {
                InfoFlowFragment.this.hideProgress();
            }

            @Override
            public boolean onError(final RestRequestBase request, int errorCode, String errorDescription) {

                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

                request.getId();
            }


            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

                // Stored before the launch so that onActivityResult can route the result back to
                // this listener instead of the default handling.
                mRequestForResultListener = listener;
                InfoFlowFragment.this.startActivityForResult(intent, requestCode);
            }
        };
    }

    private void initToolbar() {

        mToolbar = findViewById(R.id.toolbar);

        // Toolbar setup applies only in index mode. Outside it, the toolbar is left as the layout
        // defines it and the title goes through setTitle.
        if (mIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Under MainActivity the root view is padded by the status bar height so the
                // toolbar sits below it; other hosts get no top padding.
                getView().setPadding(0, (getActivity() instanceof MainActivity)?DensityUtils.getStatusBarHeight(getActivity()): 0, 0, 0);
            }

            mToolbar.setVisibility(View.VISIBLE);

            if (getActivity() instanceof MainActivity) {
                // The main menu, which holds the search and alert items, is only inflated under
                // MainActivity. updateMenu relies on that same condition to find the alert item.
                mToolbar.inflateMenu(R.menu.menu_main_information);
            }
            mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);

            mToolbar.setOnClickListener(mMildClickListener);

            // The support action bar is hidden because this toolbar takes its place.
            getSupportActionBar().hide();
            if (!(getActivity() instanceof MainActivity)) {
                // Outside MainActivity the toolbar gets a back arrow that finishes the host
                // activity.
                mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getContext(), R.color.sdk_color_black_light, R.drawable.ic_ab_back_mtrl_am_alpha));
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
        }
    }

    private void initViews() {
        if (mIndex) {
            if (getActivity() instanceof MainActivity) {
                StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
                if (mainFragment != null) {
                    // The tab position is resolved only in index mode under MainActivity. A
                    // missing main fragment leaves it at -1.
                    mIndexTabPosition = mainFragment.getFragmentIndex(this);
                }
            }
        }

        forumFilterView = findViewById(R.id.forum_filter_view);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView = findViewById(R.id.list_shots);

        // An 8dp spacer header above the first post. With it and the loading footer, the list
        // always holds two rows beyond the posts, a fact onScroll depends on.
        View headerView = new View(getContext());
        headerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.activity_bg));
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 8)));
        mListView.addHeaderView(headerView);
        mLoadingFooter = new LoadingFooter(getActivity());
        // The footer is added with null data and as not selectable. Item clicks on it resolve to
        // null and are ignored.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        emptyView = findViewById(R.id.layout_empty);
        mFloatingActionsMenu = findViewById(R.id.floating_actions_menu);
        mFloatingActionsMenu.setClosedOnTouchOutside(true);

        if (Utils.isNullString(mDisplayName)) {
            mDisplayName = getString(R.string.menu_discovery);
        }

        if (this.mIndex) {
            mToolbar.setTitle(mDisplayName);
        } else {
            setTitle(mDisplayName);
        }

        // Refreshes the alert action once the toolbar and menu exist.
        updateMenu();
    }

    private void initListeners() {
        // Address and community changes both restart the scope chain through onAddressChanged and
        // onCommunityChanged.
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        if (mIndex) {
            if (getActivity() instanceof MainActivity) {
                StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
                if (mainFragment != null) {
                    // Registers for current-page events so that tapping this tab again while it is
                    // shown calls onCurrentPageClick.
                    mainFragment.registOnCurrentPageListener(this, this);
                } else {
                    ELog.e(TAG, "getActivity.getMainFragment null");
                }
            }
        }

        // Both filter areas share mMildClickListener, which tells them apart by view id.
        forumFilterView.setLayoutScopeFilterClickListener(mMildClickListener);
        forumFilterView.setLayoutCategoryFilterClickListener(mMildClickListener);
    }

    // Creates the adapter and starts the cursor loader before any scope is known. generateApiKey
    // then yields an empty key, and getDefaultScope restarts the loader once a scope exists.
    private void initData() {
        mAdapter = new PostAdapter(getActivity(), mPostHandler, mListView);
        mAdapter.noTargetDisplay(false);
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(InfoFlowFragment.this);

        // The three URIs map to the three branches of onContentDirty: re-running the admin chain,
        // restarting the loader, and a debounced menu update.
        mObserver = new ChangeNotifier(getActivity(), new Uri[]{
                CacheProvider.CacheUri.CONTENT_NGROUP,
                CacheProvider.CacheUri.CONTENT_POST,
                CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
        }, this).register();


        getLoaderManager().initLoader(LOADER_ID_POSTS, null, this);

        EventBus.getDefault().register(this);

        // Cached filters for the current scene token give a scope right away. The network chain
        // started by checkAdminReq then replaces it.
        List<TopicFilterDTO> list = TopicQueryFilterCache.get(getActivity(), SceneHelper.getToken());
        getDefaultScope(list);
        checkAdminReq();

        // Category choices. Entry 0, type 0, means all posts, and createRequest appends no
        // categoryId for it. The other three carry fixed category ids and start as the selection.
        informationTypes.add(new InformationType(0L,"全部帖子"));
        informationTypes.add(new InformationType(1001L,getString(R.string.menu_new_topic)));
        informationTypes.add(new InformationType(1010L,getString(R.string.menu_new_activity)));
        informationTypes.add(new InformationType(1011L,getString(R.string.menu_new_vote)));
        mCurrentInformationType = informationTypes.get(0);
    }

    // Runs from an async response, so it first returns when the fragment is detached. An empty or
    // null list hides the menu entirely.
    private void initFloatingMenu(List<ForumServiceTypeDTO> dtos) {
        if (!isAdded()) {
            return;
        }
        if (CollectionUtils.isEmpty(dtos)) {
            mFloatingActionsMenu.setVisibility(View.GONE);
            return;
        }
        mFloatingActionsMenu.setVisibility(View.VISIBLE);
        mFloatingActionsMenu.removeAllMenuButtons();
        FloatingActionButton floatingActionButton = null;
        // With one service type, no sub-buttons are built. The main button is tagged with that
        // type so mFloatingListener opens its editor directly. With several, each sub-button
        // carries its type and the main button is tagged "menu" to toggle the list.
        if (dtos.size() == 1) {
            mFloatingActionsMenu.setMenuButtonTag(dtos.get(0).getServiceType());
        } else {
            for (ForumServiceTypeDTO dto : dtos) {
                floatingActionButton = new FloatingActionButton(getContext());
                floatingActionButton.setTag(R.id.fab_tag, dto.getServiceType());
                initFloatingBtn(floatingActionButton, dto);
                mFloatingActionsMenu.addMenuButton(floatingActionButton);
                floatingActionButton.setOnClickListener(mFloatingListener);
            }
            mFloatingActionsMenu.setMenuButtonTag("menu");

        }
        mFloatingActionsMenu.setOnMenuButtonClickListener(mFloatingListener);
    }

    // Sets an icon and label for the three known service types. An unknown code returns before the
    // colors are set. A known type outside the switch keeps the theme colors but gets no icon or
    // label.
    private void initFloatingBtn(FloatingActionButton fabButton, ForumServiceTypeDTO dto) {
        if (dto == null || fabButton == null) {
            return;
        }
        ForumServiceType forumServiceType = ForumServiceType.fromCode(dto.getServiceType());
        if (forumServiceType == null) {
            return;
        }

        switch (forumServiceType) {
            case ACTIVITY:
                fabButton.setImageResource(R.drawable.ic_new_activity);
                fabButton.setLabelText(getString(R.string.menu_new_activity));
                break;
            case TOPIC:
                fabButton.setImageResource(R.drawable.ic_new_topic);
                fabButton.setLabelText(getString(R.string.menu_new_topic));
                break;
            case POLL:
                fabButton.setImageResource(R.drawable.ic_new_vote);
                fabButton.setLabelText(getString(R.string.menu_new_vote));
                break;
            default:
                break;
        }
        fabButton.setColorNormalResId(R.color.sdk_color_theme);
        fabButton.setColorPressedResId(R.color.sdk_color_theme_pressed);

    }

    // Picks the current scope and the popup choices from a filter list. An empty or null list
    // changes nothing and does not restart the loader.
    private void getDefaultScope(List<TopicFilterDTO> list) {

        if (list == null || list.size() == 0) {
            return;
        }

        // No break, so the last entry with a positive default flag wins. If none has one,
        // mCurrentItem keeps its previous value.
        for (TopicFilterDTO d : list) {
            if (d.getDefaultFlag() > 0) {
                mCurrentItem = d;
            }
        }

        parkGroup.clear();
        // Example: list [A(id 1, leafFlag 0), B(parent 1), C(parent 1), D(id 2, leafFlag 0),
        // E(parent 2)]. The first non-leaf is A; entries after it with parent 1 give parkGroup [B,
        // C]. The outer loop then stops, so D's children are never gathered.
        for (int i = 0; i < list.size(); ++i) {
            TopicFilterDTO d = list.get(i);
            if (d.getLeafFlag() != null && d.getLeafFlag() == 0) {
                for (int j = i + 1; j < list.size(); ++j) {
                    TopicFilterDTO curDto = list.get(j);
                    if (curDto.getParentId().longValue() == d.getId().longValue()) {
                        parkGroup.add(curDto);
                    }
                }
                break;
            }
        }

        if (parkGroup.size() > 0) {
            // Only when no default was flagged and no earlier scope remains is the scope matched
            // to the current community, falling back to the first child.
            if (mCurrentItem == null) {
                mCurrentItem = findCurTopicFilterDTO(parkGroup);
            }

        }
        // The label is updated and the loader restarted, so the cursor's api-key selection follows
        // the scope just chosen.
        forumFilterView.updateScopeFilter(mCurrentItem, isAdmin);
        getLoaderManager().restartLoader(LOADER_ID_POSTS, null, this);
    }

    /**
     * 找到当前园区对应的topicFilterDTO,找不到时取第一个
     */
    private TopicFilterDTO findCurTopicFilterDTO(List<TopicFilterDTO> parkGroup) {
        // Compares the communityId parameter of each action URL with the current community id as
        // text. Entries without an action URL are skipped.
        for (TopicFilterDTO dto : parkGroup) {
            if (dto.getActionUrl() != null) {
                String scopeCommunityId = getValueByName(dto.getActionUrl(), "communityId");
                if (scopeCommunityId.equals(String.valueOf(CommunityHelper.getCommunityId()))) {
                    return dto;
                }
            }
        }
        // Assumes a non-empty list, which the only caller ensures by checking parkGroup's size.
        return parkGroup.get(0);
    }

    // Example: ("p?communityId=12&x=1", "communityId") gives "12". The first pair that contains
    // the name anywhere wins, with "name=" removed from it. Without a match the result is "". A
    // URL without '?' is scanned whole, since indexOf returns -1.
    public String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Dragging sets the user flag and idle clears it. A fling keeps the value it had, so a
        // fling that follows a drag still counts as user scrolling.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;

            case SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mPreviousVisibleItem = firstVisibleItem;

        //只处理用户手动触发的滑动
        if (!isUserOperation) {
            return;
        }

        // Any user scroll closes the create-button menu, even when no page load follows.
        mFloatingActionsMenu.close(true);
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Example: 10 posts plus header and footer give totalItemCount 12. With first visible 5
        // and 7 visible, 5+7 >= 12 loads the next page. An empty feed has totalItemCount 2, equal
        // to the header and footer count, so it never pages.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            loadData();
        }
    }

    // True when the last reported first visible position was the header row.
    private boolean isPageAlreadyTop() {
        return mPreviousVisibleItem == 0;
    }

    // Triggered by a toolbar tap or a tab re-select. It scrolls up at once and, after DELAY_MSG,
    // starts a spinner-backed first-page reload unless a refresh or a page load is already
    // running.
    @Override
    public void onCurrentPageClick() {
        if (mAdapter.getCount() > 0) {
            ListViewUtils.smoothScrollListViewToTop(mListView);
        }
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mSwipeRefreshLayout.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadFirstPageAndScrollToTop();
                }
            }
        }, DELAY_MSG);
    }

    // The footer is reset to Idle before loadData. Otherwise its gate would drop the request while
    // the footer shows TheEnd or Error.
    public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    // Dispatches by view id: the toolbar acts as a scroll-to-top-and-refresh, and the two filter
    // layouts open their popups.
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.toolbar) {
                onCurrentPageClick();
            }else if (v.getId() == R.id.layout_scope_filter) {
                onClickSocpeFilter();
            }else if (v.getId() == R.id.layout_category_filter) {
                onClickCategoryFilter();
            }
        }
    };

    // First step of the scope chain. Both a result and an error in the REST_CHECK_ADMIN branches
    // go on to getTopicQueryFilters.
    private void checkAdminReq() {
        CheckModuleAppAdminCommand command = new CheckModuleAppAdminCommand();
        command.setCategoryId(mForumEntryId);
        command.setModuleType(ForumModuleType.FORUM.getCode());
        CheckForumModuleAppAdminRequest request = new CheckForumModuleAppAdminRequest(getContext(), command);
        request.setId(REST_CHECK_ADMIN);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);

    }

    // Asks for the "discovery" filter list for the current scene. Its response feeds
    // getDefaultScope and then refresh.
    private void getTopicQueryFilters() {
        GetTopicQueryFilterCommand cmd = new GetTopicQueryFilterCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setFilterType("discovery");
        GetTopicQueryFiltersRequest request = new GetTopicQueryFiltersRequest(getContext(), cmd);
        request.setId(REST_GET_TOPIC_QUERY_FILTERS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void loadData() {
        // A load starts only from Idle, so a running request, the TheEnd state or an Error state
        // blocks duplicates until some path resets the footer.
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        // Without a scope there is nothing to request. The empty state is evaluated and the
        // spinner stopped so a pull-to-refresh does not spin forever.
        if (mCurrentItem == null) {
            emptyCheck();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        RestRequestManager.addRequest(createRequest().call(), this);
    }

    // The category id sent is the forum entry id, and the namespace comes from the app's base
    // config.
    private void listForumServiceTypesReq() {
        ListForumServiceTypesCommand command = new ListForumServiceTypesCommand();
        command.setCategoryId(mForumEntryId);
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setModuleType(ForumModuleType.FORUM.getCode());
        ListForumServiceTypesRequest request = new ListForumServiceTypesRequest(getContext(), command);
        request.setId(REST_LIST_FORUM_SERVICE_TYPES);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    // Example: action URL "p?c=12", category 1001, entry id 5, tag "a b" give
    // "p?c=12&categoryId=1001&forumEntryId=5&tag=a+b". This is then split into a HashMap and
    // rebuilt. Keys are re-encoded and values appended as they are. Parameter order is not kept,
    // and a duplicated key keeps its last value, so an appended categoryId overrides one already
    // in the action URL.
    private ListFilterTopicsRequest createRequest() {

        String urlPath = mCurrentItem.getActionUrl();

        if (mCurrentInformationType != null && mCurrentInformationType.getType() != 0L){
            urlPath +=  "&categoryId="+ mCurrentInformationType.getType();
        }

        if (mForumEntryId != 0) {
            urlPath = urlPath + "&forumEntryId=" + mForumEntryId;
        }

        if (!TextUtils.isEmpty(mTag)) {
            try {
                //&tag=广场 问题
                urlPath = urlPath + "&tag=" + URLEncoder.encode(mTag, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> args = getParamsMap(urlPath);
        StringBuilder sb = new StringBuilder();
        // The rebuild needs a '?' in the action URL. Without one, getUrlPath returns null and
        // getParamsMap returns an empty map.
        sb.append(getUrlPath(urlPath)).append("?");

        try {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=")
                        .append(entry.getValue())
                        .append("&");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String finalPath = sb.toString();
        // The last character, the trailing '&' or the bare '?' when there were no parameters, is
        // cut off. mPageAnchor selects the page.
        ListFilterTopicsRequest request = new ListFilterTopicsRequest(getActivity(),
                finalPath.substring(0, finalPath.length() - 1), mPageAnchor);

        request.setId(REST_LOAD_FILTERS_POSTS);
        request.setRestCallback(this);

        return request;
    }

    // Builds the same request loadData would send, so the loader's selection uses the key of the
    // current scope, category, entry id and tag. With no scope it returns "".
    private String generateApiKey(int id) {
        if (mCurrentItem == null) {
            return "";
        }

        String apiKey = "";
        switch (id) {
            case LOADER_ID_POSTS: {
                apiKey = createRequest().getApiKey();
                break;
            }

            default:
                break;
        }

        return apiKey;
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Group changes re-run the admin and filter chain on the UI thread. Post cache changes
        // restart the loader so its selection uses the current api key. The URIs are matched
        // against the constants by identity.
        if (uri == CacheProvider.CacheUri.CONTENT_NGROUP) {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkAdminReq();
                    }
                });
            }
        } else if (uri == CacheProvider.CacheUri.CONTENT_POST) {
            if (isAdded()) {
                getLoaderManager().restartLoader(LOADER_ID_POSTS, null, InfoFlowFragment.this);
            }
        } else if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {

            // Removing the pending message first debounces snapshot changes: several within 200 ms
            // lead to one updateMenu.
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        }
    }

    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean connected) {
            // Only a reconnect reloads; a disconnect leaves the list as it is.
            if (connected) {
                resetPost();
            }
        }
    };

    // Reloads the first page and scrolls to top for any broadcast delivered to it.
    private BroadcastReceiver mRefreshPostListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFirstPageAndScrollToTop();
        }
    };

    // Like loadFirstPageAndScrollToTop but without scrolling. It returns early when detached,
    // since the network callback can arrive at any time.
    private void resetPost() {
        if (!isAdded()) {
            return;
        }
        mPageAnchor = null;
        mHasNext = true;
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    // Queries post-cache rows whose api_key equals the key of the request the current state would
    // produce. The key is quoted into the selection string, and selectionArgs stays null.
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = null;
        String selection = null;
        String[] selectionArgs = null;

        switch (id) {
            case LOADER_ID_POSTS: {
                uri = CacheProvider.CacheUri.CONTENT_POST;
                selection = "api_key = '"
                        + generateApiKey(LOADER_ID_POSTS) + "'";

                break;
            }
            default:
                return null;
        }

        return new CursorLoader(getActivity(),
                uri, PostCache.PROJECTION, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // The loaded cursor replaces the adapter's cursor. That triggers mDataSetObserver and so
        // emptyCheck.
        switch (loader.getId()) {
            case LOADER_ID_POSTS:
                if (mAdapter != null) {
                    mAdapter.changeCursor(data);
                }

                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter drops its cursor so it holds no reference into a reset loader.
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ELog.e(TAG, "onRestComplete");

        // Every branch returns true except a null service-types response, which returns false.
        switch (request.getId()) {
            case REST_LOAD_FILTERS_POSTS: {
                mSwipeRefreshLayout.setRefreshing(false);

                ListFilterTopicsRequest filterReq = (ListFilterTopicsRequest) request;
                // Paging state comes from the request object: whether more pages exist, and the
                // anchor for the next one.
                mHasNext = filterReq.isHasNext();
                mPageAnchor = filterReq.getNextAnchor();
                // An empty page clears the list at once instead of waiting for the cache, then
                // shows the empty state.
                if (filterReq.isEmpty()) {
                    mAdapter.changeCursor(null);
                    emptyCheck();
                }

                if (mHasNext) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                break;
            }

            case REST_LIST_FORUM_SERVICE_TYPES: {
                if (response == null) {
                    return false;
                }
                ListForumServiceTypesRestResponse listForumServiceTypesRestResponse = (ListForumServiceTypesRestResponse) response;
                ListForumServiceTypesResponse listForumServiceTypesResponse = listForumServiceTypesRestResponse.getResponse();
                if (listForumServiceTypesResponse != null) {
                    initFloatingMenu(listForumServiceTypesResponse.getDtos());
                }
                break;
            }

            case REST_GET_TOPIC_QUERY_FILTERS: {
                // Applies the server filter list and loads the chosen scope without a progress
                // bar. refresh does nothing if no scope could be chosen.
                ForumGetTopicQueryFiltersRestResponse queryFiltersRestResponse = (ForumGetTopicQueryFiltersRestResponse) response;
                List<TopicFilterDTO> list = queryFiltersRestResponse.getResponse();
                getDefaultScope(list);
                refresh(mCurrentItem, false);

                break;
            }

            case REST_CHECK_ADMIN: {
                CheckForumModuleAppAdminRestResponse checkForumModuleAppAdminResponse = (CheckForumModuleAppAdminRestResponse) response;
                if (checkForumModuleAppAdminResponse != null && checkForumModuleAppAdminResponse.getResponse() != null) {
                    // Admin only when the response flag decodes to TRUE. A null response or body
                    // leaves the previous value.
                    isAdmin = TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(checkForumModuleAppAdminResponse.getResponse().getFlag());

                }
                // The filter request follows whether or not the admin check produced a flag.
                getTopicQueryFilters();
                break;
            }

            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        ELog.e(TAG, "onRestError");

        switch (request.getId()) {
            // A failed page load stops the spinner and sets the footer to Error, which loadData's
            // Idle gate treats as blocked until a reload path resets it.
            case REST_LOAD_FILTERS_POSTS: {
                mSwipeRefreshLayout.setRefreshing(false);
                mLoadingFooter.setState(LoadingFooter.State.Error);

                break;
            }

            case REST_CHECK_ADMIN: {
                // A failed admin check still continues the chain, so the scope list loads either
                // way.
                getTopicQueryFilters();
                break;
            }

            default:
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        ELog.e(TAG, "###### onRestStateChanged, state = " + state);

        // Only posts requests drive the footer, the spinner and isRequestRunning.
        if (request.getId() == REST_LOAD_FILTERS_POSTS) {

            switch (state) {
                case RUNNING:
                    // Loading blocks further loads from both loadData and onScroll while the
                    // request is in flight.
                    mLoadingFooter.setState(LoadingFooter.State.Loading);

                    isRequestRunning = true;

                    break;

                // On DONE the footer is set to Idle; onRestComplete, which comes after DONE, then
                // sets TheEnd or Idle.
                case QUIT:
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    mSwipeRefreshLayout.setRefreshing(false);
                    hideProgress();

                    // Cleared so later emptyCheck calls, such as the one in onRestComplete, can
                    // show the empty view.
                    isRequestRunning = false;

                    break;

                default:
                    // Any other state also unblocks the footer and stops the spinner.
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    mSwipeRefreshLayout.setRefreshing(false);

                    isRequestRunning = false;

                    break;
            }
        }

    }


    // Shows or hides the empty view from the adapter's row count.
    private void emptyCheck() {


        // Skipped while the fragment is finishing or a posts request is running, so an empty
        // cursor mid-load does not flash the empty view.
        boolean temp = isFinishing() || isRequestRunning;

        if (temp)
            return;

        if (mAdapter == null || emptyView == null) {
            return;
        }

        if (mAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    // Switches to a scope and reloads its first page. A null scope or a finishing fragment changes
    // nothing, so mCurrentItem and the paging state stay as they were.
    private void refresh(TopicFilterDTO scope, boolean showProgressBar) {
        if (scope == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        emptyView.setVisibility(View.GONE);
        if (showProgressBar)
            showProgress();

        mCurrentItem = scope;
        mPageAnchor = null;
        mHasNext = true;

        // The footer is reset before loadData, whose gate would otherwise refuse while a previous
        // scope's footer is TheEnd or Error.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    // Created with the no-argument constructor, so it runs on the looper of the thread that
    // constructed the fragment. An address hint becomes a delayed MSG_NEW_HINT only while
    // attached.
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_ADDRESS_HINT ) {
                if (isAdded()) {
                    mMainHandler.removeMessages(MSG_NEW_HINT);
                    mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }
            } else if (msg.what == MSG_NEW_HINT) {
                updateMenu();
            }
        }
    };

    private void updateMenu() {
        if (mToolbar == null) {
            return;
        }

        // The alert item exists only where initToolbar inflated the main menu, in index mode under
        // MainActivity, so the lookup is guarded by the same condition.
        if (mIndex) {
            if (getActivity() instanceof MainActivity) {
                MessageAlterProvider provider = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
                provider.update();
            }
        }
    }

    // Each click is consumed. Without authorization the access check handles it and nothing else
    // runs; only search has an action.
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            //鉴权
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }

            switch (item.getItemId()) {
                case R.id.menu_action_search:
                    SearchActivity.actionActivity(getContext());
                    return true;
            }

            return true;
        }
    };

    // Requires authorization. The tag "menu" toggles the sub-buttons, and a service-type code
    // opens the matching create screen.
    private MildClickListener mFloatingListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            //鉴权
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return;
            }
            String tag = (String) v.getTag(R.id.fab_tag);
            if ("menu".equals(tag)) {
                mFloatingActionsMenu.toggle(true);
                return;
            }

            ForumServiceType type = ForumServiceType.fromCode(tag);
            if (type == null) {
                return;
            }
            // The forum id comes from the current scope and is 0 when there is no scope or it has
            // no forum id.
            long forumId = 0;
            if (mCurrentItem != null && mCurrentItem.getForumId() != null) {
                forumId = mCurrentItem.getForumId();
            }
            switch (type) {
                case ACTIVITY:
                    AddActivityActivity.actionActivity(getContext(), ActivityLocationScope.NEARBY.getCode(), false, 0L, forumId, mTag, mForumEntryId, ForumModuleType.FORUM.getCode());
                    // Each create action closes an open menu so it is not left expanded on return.
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
                case TOPIC:
                    PostEditorActivity.actionActivity(getActivity(), PostCategory.GENERAL, forumId, ForumConstant.DEFAULT_FORUM, mTag, mForumEntryId, ForumModuleType.FORUM.getCode());
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
                case POLL:
                    PostEditorActivity.actionActivity(getActivity(), PostCategory.VOTE, forumId, ForumConstant.DEFAULT_FORUM, mTag, mForumEntryId, ForumModuleType.FORUM.getCode());
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    // getItemAtPosition counts the header row. The header and footer carry null data, so clicks on
    // them do nothing; other rows are cast to Post.
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = mListView == null ? null : mListView.getItemAtPosition(position);
            if (obj != null) {
                ForumHelper.gotoDetail(getActivity(), ((Post) obj).getPostDTO());
            }
        }
    };

    // Each adapter data change re-evaluates the empty view.
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    /*==============================================论坛筛选 =================================*/
    private PopupWindow mCategoryPopupWindow;
    private SectionSelectView<InformationType> mCategorySectionSelectView;

    // Category choices shown in the category popup, filled in initData.
    private List<InformationType> informationTypes = new ArrayList<>();
    // Selected category. Type 0 appends no categoryId, and any other type is added by
    // createRequest.
    private InformationType mCurrentInformationType;

    // Does nothing until parkGroup has choices. The popup is built once and then toggled.
    private void onClickSocpeFilter() {
        if (CollectionUtils.isEmpty(parkGroup)) {
            return;
        }
        if (mScopeSectionSelectView == null) {
            mScopeSectionSelectView = new SectionSelectView<>(getActivity());
            mScopeSectionSelectView.setRefreshSectionListener(mScopeRefreshSectionListener);
            /*=======================================*/
            FrameLayout mainLayout = new FrameLayout(getContext());
            mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mainLayout.addView(mScopeSectionSelectView.getRecyclerView());
            int[] location = new int[2];
            forumFilterView.getLocationOnScreen(location);
            // Popup height is the screen height below the filter view. Example: a 1920 px display,
            // the filter view's top at 300 and its height 120 give 1500. The list inside is 100 dp
            // shorter than that.
            int height = DensityUtils.displayHeight(getContext()) - location[1] - forumFilterView.getHeight();
            mScopeSectionSelectView.setHeight(height - StaticUtils.dpToPixel(100));     //最底下的100
            mScopeSectionSelectView.setIsWrapContent(true);
            mScopePopupWindow = new PopupWindow(mainLayout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            mScopePopupWindow.setTouchable(true);
            mScopePopupWindow.setOutsideTouchable(true);
            mScopePopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mScopePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mScopePopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
            // Dismissal from an outside touch also restores the collapsed look of the scope label.
            mScopePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    scopeCollapse();
                }
            });

            mainLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scopeCollapse();
                }
            });
            /*=======================================*/
        }
        if (mScopeSectionSelectView.isExpand()) {
            scopeCollapse();
        } else {
            mScopeSectionSelectView.clear();
            ForumScopeFilterList forumScopeFilterList = ForumFilterUtils.createScopeFilterSectionList(getActivity());
            forumScopeFilterList.dtoList = parkGroup;
            // Highlights the current scope, falling back to the first choice when it is not among
            // parkGroup.
            int index = parkGroup.indexOf(mCurrentItem);
            forumScopeFilterList.currentSelectedPosition = index < 0 ? 0 : index;
            mScopeSectionSelectView.addSectionList(forumScopeFilterList);
            scopeExpand();
        }
    }

    // Same popup scheme as the scope filter, built from informationTypes.
    private void onClickCategoryFilter() {
        if (CollectionUtils.isEmpty(informationTypes)) {
            return;
        }
        if (mCategorySectionSelectView == null) {
            mCategorySectionSelectView = new SectionSelectView<>(getActivity());
            mCategorySectionSelectView.setRefreshSectionListener(mCategoryRefreshSectionListener);
            /*=======================================*/
            FrameLayout mainLayout = new FrameLayout(getContext());
            mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mainLayout.addView(mCategorySectionSelectView.getRecyclerView());
            int[] location = new int[2];
            forumFilterView.getLocationOnScreen(location);
            int height = DensityUtils.displayHeight(getContext()) - location[1] - forumFilterView.getHeight();
            mCategorySectionSelectView.setHeight(height - StaticUtils.dpToPixel(100));     //最底下的100
            mCategorySectionSelectView.setIsWrapContent(true);
            mCategoryPopupWindow = new PopupWindow(mainLayout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            mCategoryPopupWindow.setTouchable(true);
            mCategoryPopupWindow.setOutsideTouchable(true);
            mCategoryPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mCategoryPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mCategoryPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
            mCategoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    categoryCollapse();
                }
            });

            mainLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryCollapse();
                }
            });
            /*=======================================*/
        }
        if (mCategorySectionSelectView.isExpand()) {
            categoryCollapse();
        } else {
            mCategorySectionSelectView.clear();
            ForumCategoryFilterList forumCategoryFilterList = ForumFilterUtils.createCategoryFilterSectionList(getActivity());
            forumCategoryFilterList.dtoList = informationTypes;
            // The index is passed without clamping, so it is -1 when the current type is not in
            // the list.
            int index = informationTypes.indexOf(mCurrentInformationType);
            forumCategoryFilterList.currentSelectedPosition = index;
            mCategorySectionSelectView.addSectionList(forumCategoryFilterList);
            categoryExpand();
        }
    }

    // Collapses the list, dismisses the popup and restores the folded arrow and the label color.
    public void scopeCollapse() {
        mScopeSectionSelectView.collapse();
        mScopePopupWindow.dismiss();
        Drawable unfoldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.forum_address_icon);
        forumFilterView.getTvScope().setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, unfoldDrawable, null);
        forumFilterView.getTvScope().setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_104));
    }

    // Shows the popup under the filter view and swaps in the unfolded arrow. It assumes
    // onClickSocpeFilter has built the popup.
    public void scopeExpand() {
        mScopeSectionSelectView.expand();
        mScopePopupWindow.showAsDropDown(forumFilterView);
        Drawable unfoldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.forum_address_icon);
        unfoldDrawable.mutate();
        forumFilterView.getTvScope().setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, unfoldDrawable, null);
    }

    // Category counterpart of scopeCollapse, without a left icon.
    public void categoryCollapse() {
        mCategorySectionSelectView.collapse();
        mCategoryPopupWindow.dismiss();
        Drawable unfoldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        forumFilterView.getTvCategory().setCompoundDrawablesWithIntrinsicBounds(null, null, unfoldDrawable, null);
        forumFilterView.getTvCategory().setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_104));
    }

    // Category counterpart of scopeExpand. It assumes the category popup has been built.
    public void categoryExpand() {
        mCategorySectionSelectView.expand();
        mCategoryPopupWindow.showAsDropDown(forumFilterView);
        Drawable unfoldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        unfoldDrawable.mutate();
        forumFilterView.getTvCategory().setCompoundDrawablesWithIntrinsicBounds(null, null, unfoldDrawable, null);
    }

    private SectionSelectView.RefreshSectionListener mScopeRefreshSectionListener = new SectionSelectView.RefreshSectionListener<TopicFilterDTO>() {
        @Override
        public void refresh(TopicFilterDTO newObj, TopicFilterDTO oldObj) {
            // Choosing the same id again only leaves things as they are. Different ids, or a null
            // id on either side, collapse the popup, rename the label and reload with a progress
            // bar.
            if (newObj.getId() == null || oldObj.getId() == null || !newObj.getId().equals(oldObj.getId())) {
                scopeCollapse();
                forumFilterView.setScopeName(newObj.getName());
                InfoFlowFragment.this.refresh(newObj, true);
            } else {
                return;
            }
        }
    };

    private SectionSelectView.RefreshSectionListener mCategoryRefreshSectionListener = new SectionSelectView.RefreshSectionListener<InformationType>() {
        @Override
        public void refresh(InformationType newObj, InformationType oldObj) {
            // Only a different type triggers a reload. It keeps the scope, resets paging and
            // reloads the first page with a progress bar and without scrolling.
            if (newObj.getType() == oldObj.getType()) {
                return;
            }else {
                categoryCollapse();
                forumFilterView.setCategoryName(newObj.getTitle());
                mCurrentInformationType = newObj;

                showProgress();
                emptyView.setVisibility(View.GONE);

                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mPageAnchor = null;
                mHasNext = true;
                loadData();
            }

        }
    };
    /*==============================================论坛筛选结束 =================================*/

    @Override
    public void onAddressChanged() {

        // With no current address nothing happens.
        final AddressModel curAddress = AddressHelper.getCurrent();
        if (curAddress == null) {
            return;
        }
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Clearing the scope makes loads stop at loadData's null check until the re-run admin and
        // filter chain picks a scope for the new address.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCurrentItem = null;
                checkAdminReq();
                if (mAdapter != null) {
                    mAdapter.setCommunity(curAddress.getDisplayName());
                }
                // Schedules a debounced alert-menu refresh through the handler.
                mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCommunityChanged() {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same reset as onAddressChanged. The adapter's community label is only updated
                // when a current community exists.
                mCurrentItem = null;
                checkAdminReq();
                CommunityModel community = CommunityHelper.getCurrent();
                if (mAdapter != null && community != null) {
                    mAdapter.setCommunity(community.getDisplayName());
                }

                mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    //url解析
    private Map<String, String> getParamsMap(String url) {
        //参数集
        Map<String, String> paramMap = new HashMap<String, String>();
        //参数集的字符串
        String paramString = getParamsString(url);

        // getParamsString returns null when there is no '?', giving an empty map.
        if (paramString == null) {
            return paramMap;
        }

        //参数使用&隔开,分解并保存
        String[] apiParams = paramString.split("[&]");
        // Example: "a=1&b&c=2=3" gives a=1, b="" and c=2. Text after a second '=' in a pair is
        // dropped.
        for (String item : apiParams) {
            String[] s = item.split("[=]");
            if (s.length > 1) {
                paramMap.put(s[0], s[1]);
            } else {
                if (s[0] != "") {
                    paramMap.put(s[0], "");
                }
            }
        }
        return paramMap;
    }

    //获取url参数字符
    private String getParamsString(String url) {
        // Takes the text between the first and second '?'. A URL ending in '?', or without one,
        // yields null.
        url = url.trim();
        String[] item = url.split("[?]");
        String paramsString = null;
        if (url.length() > 1) {
            if (item.length > 1) {
                if (item[1] != null) {
                    paramsString = item[1];
                }
            }
        }
        return paramsString;
    }


    //获取url路径
    private String getUrlPath(String url) {
        // Returns the part before the first '?', or null when the URL contains no '?' or is empty.
        url = url.trim();
        String[] item = url.split("[?]");
        String paramsString = null;
        if (url.length() > 0) {
            if (item.length > 1) {
                if (item[0] != null) {
                    paramsString = item[0];
                }
            }
        }
        return paramsString;
    }

}
