/*
 * Shows a paged list of forum posts, either the current user's own posts or their favorites,
 * depending on an int passed in the fragment arguments. Network requests fetch each page. The rows
 * on screen come from a CursorLoader over the post cache, filtered by the API key of the chosen
 * request type, and the loader restarts whenever the cache URI reports a change. The REST
 * callbacks only move the page anchor, the loading footer's state and the refresh spinner. The
 * footer state and mPageAnchor are shared by refresh, scroll paging and the new-post event, which
 * together decide whether loadData may send another request.
 */
package com.taltevo.android.forum.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListPostedTopicsRequest;
import com.taltevo.android.rest.user.ListTopicFavoriteRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListPostedTopicByOwnerIdCommand;
import com.taltevo.rest.user.ListPostedTopicsRestResponse;
import com.taltevo.rest.user.ListTopicFavoriteRestResponse;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements scroll, long-click, loader, refresh, cache-change and REST callbacks itself, so all
 * of them read and write the same fields below.
 */
public class PostShotsFragment extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener, LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener, ChangeNotifier.ContentListener, RestCallback {

    /**
     * Also the initial value of actionType, until parseArgument replaces it with the value from
     * the arguments.
     */
    public static final int ACTIOIN_TYPE_MINE = 2;

    public static final int ACTION_TYPE_FAVORITE = 1;

    /**
     * If the key is missing, getInt yields 0. That matches neither type, so neither loadData nor
     * onCreateLoader handles it.
     */
    public static final String KEY_ACTION_TYPE = "action_type";
    private int actionType = ACTIOIN_TYPE_MINE;

    /**
     * Set on each outgoing request and read back in onRestComplete to pick which response type to
     * cast to.
     */
    private static final int REST_ID_MINE = 1;
    private static final int REST_ID_FAVORITE = 2;

    private ListView listView;
    private PostAdapter adapter;
    private PostHandler handler;
    private PlayVoice playVoice;

    /**
     * Its state doubles as the paging lock, because loadData only sends a request while it is
     * Idle.
     */
    private LoadingFooter loadingFooter = null;
    /**
     * True from a touch scroll until the list goes idle again, so programmatic scrolls such as the
     * scroll to top never trigger a next-page load.
     */
    private boolean isUserOperation = false;

    /**
     * Holds at most one pending listener. The handler's requestForResult sets it, and
     * onActivityResult consumes it once.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private UiSceneView mUiSceneView;

    private ChangeNotifier observer;

    /**
     * Static, so every instance shares this one list, and the same list is passed to every
     * command.
     */
    private static List<Long> mExcludeCategories = new ArrayList<>();
    /**
     * Null asks the server for the first page. Otherwise it holds the anchor from the last
     * response, and a null anchor after a response means there are no more pages.
     */
    private Long mPageAnchor;

    private ViewGroup mRoot;

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // addFooterView(view) registers the footer with null data, so tapping the loading
            // footer yields null here and is ignored.
            Post post = (Post) listView.getItemAtPosition(position);
            if (post == null) {
                return;
            }
            ForumHelper.gotoDetail(getActivity(), post.getPostDTO());
        }
    };


    // fires whenever a new post is created
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Resets paging and reloads from the first page, so the new post can appear at the top.
        loadFirstPageAndScrollToTop();
    }

    static {
        // Runs once when the class loads, so the shared list holds this single entry for every
        // instance.
        mExcludeCategories.add(1010L);
    }

    /**
     * Keeps the type in the arguments Bundle so it survives the platform re-creating the fragment.
     */
    public static PostShotsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_ACTION_TYPE, type);

        PostShotsFragment fragment = new PostShotsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_shots, container, false);
        // Runs before onViewCreated, so actionType is already set when initViews picks the empty
        // message and loadData picks the request.
        parseArgument();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initViews, because the PostAdapter constructed there receives the
        // handler built here.
        prepare();
        initViews();
        initListeners();
        loadFirstPageAndScrollToTop();
    }

    private void initViews() {
        mRoot = findViewById(R.id.root);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        listView = findViewById(R.id.list_shots);
        adapter = new PostAdapter(getActivity(), handler, listView);
        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, and its row is counted in the totalItemCount that
        // onScroll checks.
        listView.addFooterView(loadingFooter.getView());
        // Any change to the adapter's data now runs emptyCheck to toggle between the list and the
        // placeholder.
        adapter.registerDataSetObserver(dataSetObserver);
        listView.setAdapter(adapter);
        // Loader id 0 is the same id that onContentDirty restarts. onCreateLoader reads
        // actionType, which is already parsed.
        getLoaderManager().initLoader(0, null, this); // 加载数据，这个很关键

        // Drops any earlier notifier before registering a new one, so a re-created view does not
        // leave two listeners on the post cache URI.
        if (observer != null) {
            observer.unregister();
        }
        observer = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();


        // The guard is needed because greenrobot EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }


        mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        // Zero delay means the empty or failed state appears as soon as it is set.
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mRoot.addView(mUiSceneView.getView());
        // Stays in LOADING until emptyCheck switches it to EMPTY or LOADING_SUCCESS.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        switch (actionType) {
            case ACTION_TYPE_FAVORITE:
                mUiSceneView.setEmptyMsg(R.string.favorite_empty_hint);
                break;
            case ACTIOIN_TYPE_MINE:
                mUiSceneView.setEmptyMsg(R.string.post_of_mine_empty_hint);
                break;
            default:
                break;
        }
        initListeners();
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(mOnMildItemClickListener);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);
    }


    private void parseArgument() {
        // Assumes newInstance supplied the arguments.
        actionType = getArguments().getInt(KEY_ACTION_TYPE);
    }

    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();
        // Binds the adapter's post actions to this fragment. Requests go through executeRequest,
        // progress goes to the fragment's indicator, and activity results return through
        // requestForResultListener.
        handler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int code) {
                // Stored before the activity starts, so onActivityResult can route the result back
                // to this listener.
                requestForResultListener = listener;
                startActivityForResult(intent, code);


            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        };
    }

    public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(listView);
        // Forcing Idle first lets loadData's guard pass even after the end was reached or an error
        // occurred. Clearing the anchor makes the next command ask for page one.
        loadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        loadData();
    }

    private void loadData() {
        // While a page is loading, at the end or after an error, the call does nothing, so only
        // one page request is outstanding at a time.
        if (loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }

        switch (actionType) {
            case ACTION_TYPE_FAVORITE:
                ListTopicFavoriteRequest favoriteRequest = new ListTopicFavoriteRequest(getActivity(), getListUserFavoriteTopicCommand());
                favoriteRequest.setRestCallback(this);
                favoriteRequest.setId(REST_ID_FAVORITE);
                executeRequest(favoriteRequest.call());
                break;
            case ACTIOIN_TYPE_MINE:
                ListPostedTopicsRequest listPostedTopicsRequest = new ListPostedTopicsRequest(getActivity(), getListPostedTopicByOwnerIdCommand());
                listPostedTopicsRequest.setRestCallback(this);
                listPostedTopicsRequest.setId(REST_ID_MINE);
                executeRequest(listPostedTopicsRequest.call());
                break;
        }
    }

    /**
     * Builds a throwaway request from the current command only to read its API key. The loader
     * then uses that key to select the cached rows for this list type.
     */
    private String generateApiKey(int actionType) {
        String apiKey = " ";
        switch (actionType) {
            case ACTION_TYPE_FAVORITE:
                apiKey = new ListTopicFavoriteRequest(getActivity(), getListUserFavoriteTopicCommand()).getApiKey();
                break;
            case ACTIOIN_TYPE_MINE:
                apiKey = new ListPostedTopicsRequest(getActivity(), getListPostedTopicByOwnerIdCommand()).getApiKey();
                break;
        }
        return apiKey;
    }

    /**
     * Built fresh on each call, so it carries the anchor as it stands at that moment. The anchor
     * must be updated before the next page is requested.
     */
    private ListUserFavoriteTopicCommand getListUserFavoriteTopicCommand() {
        ListUserFavoriteTopicCommand command = new ListUserFavoriteTopicCommand();
        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setExcludeCategories(mExcludeCategories);
        command.setPageAnchor(mPageAnchor);
        return command;
    }

    private ListPostedTopicByOwnerIdCommand getListPostedTopicByOwnerIdCommand() {
        ListPostedTopicByOwnerIdCommand command = new ListPostedTopicByOwnerIdCommand();
        // Unlike the favorites command, this one also restricts results to the uid of the
        // logged-in user stored in local preferences.
        command.setOwnerUid(LocalPreferences.getUid(getActivity()));
        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setExcludeCategories(mExcludeCategories);
        command.setPageAnchor(mPageAnchor);
        return command;
    }

    @Override
    public void onRefresh() {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ignores scroll callbacks that no finger started, such as layout passes or the
        // programmatic scroll to top.
        if (!isUserOperation) {
            return;
        }

        if (loadingFooter.getState() == LoadingFooter.State.Loading || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Continues only once the last row is visible. With 20 posts plus the footer,
        // totalItemCount is 21, and firstVisibleItem 12 plus visibleItemCount 9 gives 21, which is
        // not less than 21, so loading proceeds.
        if (firstVisibleItem + visibleItemCount < totalItemCount || totalItemCount == 0) {
            return;
        }

        // When the only rows are header and footer views there are no posts yet, so there is no
        // page to continue from.
        if (totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            return;
        }

        if (adapter.getCount() <= 0) {
            return;
        }

        loadData();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Fling leaves the flag unchanged, so a fling that began with a touch can still trigger
        // paging until the list settles.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        switch (actionType) {
            case ACTION_TYPE_FAVORITE:
            case ACTIOIN_TYPE_MINE:
                // The selection picks cached rows whose api_key column equals the key of the
                // request type chosen for this fragment.
                String selection = "api_key = '" + generateApiKey(actionType) + "'";
                loader = new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST,
                        PostCache.PROJECTION, selection, null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (adapter != null) {
            // The adapter takes the new cursor, and its data change in turn reaches
            // dataSetObserver and emptyCheck.
            adapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            // Releases the adapter's hold on the cursor the loader is discarding.
            adapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (uri == CacheProvider.CacheUri.CONTENT_POST) {
            if (isFinishing()) {
                return;
            }

            // Restarting calls onCreateLoader again, so the selection is rebuilt and the list
            // re-queries the cache with the current data.
            getLoaderManager().restartLoader(0, null, this); // 更新列表数据展示
        }

    }

    // 网络传递内容 数据回调
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        // Marks the end before any branch runs, so a response whose id matches neither case leaves
        // the footer at TheEnd.
        loadingFooter.setState(LoadingFooter.State.TheEnd);
        mSwipeRefreshLayout.setRefreshing(false);
        switch (request.getId()) {
            case REST_ID_MINE:
                ListPostResponse listPostResponse = ((ListPostedTopicsRestResponse) restResponse).getResponse();
                if (listPostResponse != null) {
                    // A null response keeps the previous anchor. Only a response that is present
                    // but has no next anchor ends the paging.
                    mPageAnchor = listPostResponse.getNextPageAnchor();
                }

                // Example: a first page that returns anchor 57 sets Idle, so the next scroll sends
                // 57. A later page with no anchor sets TheEnd, and onScroll stops requesting.
                if (mPageAnchor == null) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                }

                // Re-checks the placeholder when the request reports itself empty.
                if (((ListPostedTopicsRequest) request).isEmpty()) {
                    emptyCheck();
                }
                break;
            case REST_ID_FAVORITE:
                ListPostResponse favoriteResponse = ((ListTopicFavoriteRestResponse) restResponse).getResponse();
                if (favoriteResponse != null) {
                    mPageAnchor = favoriteResponse.getNextPageAnchor();
                }
                if (mPageAnchor == null) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                }

                if (((ListTopicFavoriteRequest) request).isEmpty()) {
                    emptyCheck();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Error makes loadData return early until something puts the footer back to Idle, such as
        // a refresh.
        loadingFooter.setState(LoadingFooter.State.Error);
        mSwipeRefreshLayout.setRefreshing(false);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Loading locks paging and makes emptyCheck skip, so the empty placeholder does
                // not flash while a page is in flight.
                loadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case QUIT:
            case DONE:
                // QUIT and DONE both release the lock and stop the spinner, so a later scroll can
                // request again.
                loadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the favorites list has a long-press menu. Other types report the press as not
        // handled.
        if (actionType != ACTION_TYPE_FAVORITE)
            return false;

        // A long press on the footer gives null, and showOperationMenu returns early for null.
        Post post = (Post) listView.getItemAtPosition(position);
        showOperationMenu(post);
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            // Cleared before the call, so a new requestForResult made inside the callback is not
            // wiped out afterwards.
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Results that no handler request is waiting for go to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        if (playVoice != null) {
            // Only stops playback here. The player is shut down and released in onDestroy.
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }

        if (observer != null) {
            observer.unregister();
            observer = null;
        }

        if (adapter != null) {
            // Detaches emptyCheck so later adapter changes cannot touch the views after teardown.
            adapter.unregisterDataSetObserver(dataSetObserver);
        }

        // Pairs with the guarded register in initViews.
        EventBus.getDefault()
                .unregister(this);
        super.onDestroy();
    }

    private void showOperationMenu(final Post post) {
        if (post == null)
            return;

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_more)
                .setItems(new String[]{getString(R.string.menu_cancel_favorite)}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Index 0 is the single menu item, cancel favorite.
                            case 0:
                                handler.cancelFavorite(post);
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }


    // 监听Adapter是否有数据，从而判断是否展示空提示界面
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    private void emptyCheck() {
        // Also skipped while a page is loading, so an empty cursor seen before the first response
        // does not show the empty hint too early.
        if (isFinishing() || loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        // With no rows, the list, including its footer, is hidden and the placeholder shows the
        // message chosen in initViews for this list type.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            adapter.changeCursor(null); // 清空Adapter
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            // Any rows, for example after a refresh fills the cache again, bring the list back and
            // move the placeholder out of its loading or empty state.
            listView.setVisibility(View.VISIBLE);
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }
}
