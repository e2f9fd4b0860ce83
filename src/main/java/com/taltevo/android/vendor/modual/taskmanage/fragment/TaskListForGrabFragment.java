/*
 * Shows a community's grab-option task posts in a paged, pull-to-refresh list. Rows never come
 * straight from network replies. Each ListGrabTaskTopicsRequest reply only updates the page anchor
 * and the footer state. A CursorLoader reads the post cache, filtered by the request's API key,
 * and a ChangeNotifier on the post cache URI restarts that loader whenever cached posts change. A
 * user scroll to the bottom fetches the next page from mPageAnchor, while refresh clears the
 * anchor and fetches the first page; setup in onViewCreated must build the views before initData
 * starts that first fetch.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.rest.org.ListGrabTaskTopicsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.LoadingFooter.State;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.taskmanage.Option;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.RestRequestBase.RestState;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.organization.ListTaskPostsCommand;
import com.taltevo.rest.ui.privilege.EntrancePrivilege;

public class TaskListForGrabFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, ChangeNotifier.ContentListener, RestCallback {
    /**
     * Loader ids and REST ids are separate spaces, so both being 1 does not clash.
     */
    private static final int LOADER_ID_TASK_FOR_GRAB = 1;
    /**
     * Tags the list request so onRestComplete can recognise its reply and generateApiKey can pick
     * the matching key.
     */
    private static final int REST_ID_LIST_GRAB_TASK_POSTS = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private PostAdapter mAdapter;
    private LoadingFooter mLoadingFooter;

    private PostHandler mPostHandler;
    private PlayVoice mPlayVoice;
    /**
     * Null means the first page; after each reply it holds the server's next anchor for the
     * following page.
     */
    private Long mPageAnchor;
    /**
     * Fixed to GRAB; its code is sent in every list command and passed to the post detail screen.
     */
    private Option mOption = Option.GRAB;
    private long mCommunityId;
    private ChangeNotifier mNotifier;
    private EntrancePrivilege mEntrancePrivilege;

    private static final String KEY_COMMUNITY_ID = "community_id";
    private static final String KEY_ENTRANCE_PRIVILEGE = "entrance_privilege";

    /**
     * A null community id is stored as 0, which parseArguments also uses as its default.
     */
    public static void actionActivity(Context context, Long communityId, String entrancePrivilege) {
        Bundle args = new Bundle();
        args.putLong(KEY_COMMUNITY_ID, communityId == null ? 0 : communityId);
        args.putString(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        FragmentLaunch.launch(context, TaskListForGrabFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_list_for_grab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViews hands mPostHandler to the adapter, and initData uses
        // mListView and mLoadingFooter through loadFirstPageAndScrollToTop.
        parseArguments();
        initPostHandler();
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {

        // Stops the player before the view goes and unregisters the listener, so cache changes
        // stop restarting the loader for a view that no longer exists.
        if (mPlayVoice != null) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }

        if(mNotifier != null){
            mNotifier.unregister();
            mNotifier = null;
        }

        super.onDestroyView();
    }

    private void parseArguments(){
       // Needs the fragment to have been started with arguments, as actionActivity does.
       mCommunityId = getArguments().getLong(KEY_COMMUNITY_ID, 0);
       String entrancePrivilegeStr = getArguments().getString(KEY_ENTRANCE_PRIVILEGE);
        // With no privilege text, mEntrancePrivilege stays null; the command then sends null and
        // the detail screen gets "".
        if(!Utils.isNullString(entrancePrivilegeStr)){
            mEntrancePrivilege = EntrancePrivilege.fromCode(entrancePrivilegeStr);
        }
    }

    private void initPostHandler() {

        mPlayVoice = TaltevoApp.getPlayVoice();
        // Sends requests raised by adapter rows through this fragment's executeRequest and
        // progress display; completion, cancel and result requests do nothing here, and onError
        // returns false.
        mPostHandler = new PostHandler(getActivity()) {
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
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
    }

    private void initViews() {
        setTitle(R.string.task_manage_action_grab);
        mListView = findViewById(R.id.listview);
        mLoadingFooter = new LoadingFooter(getActivity());

        // The footer counts toward totalItemCount in onScroll, which is why the bottom check
        // subtracts header and footer counts.
        mListView.addFooterView(mLoadingFooter.getView());

        mAdapter = new PostAdapter(getActivity(), mPostHandler, mListView);
        mAdapter.noTargetDisplay(true);
        mListView.setAdapter(mAdapter);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        initListener();
    }

    private void initData() {
        // Any change under the post cache URI then calls onContentDirty.
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTENT_POST, this).register();

        // The loader starts before the first fetch, so rows written by that fetch reach the list
        // through the loader.
        getLoaderManager().initLoader(LOADER_ID_TASK_FOR_GRAB, null, this);
        loadFirstPageAndScrollToTop();
    }

    private void initListener() {
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnScrollListener(mOnScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private OnMildItemClickListener mOnItemClickListener = new OnMildItemClickListener() {

        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A click on the loading footer gives null here, because it was added without a data
            // object, so it is ignored.
            Post post = (Post) mListView.getItemAtPosition(position);
            if (post == null) {
                return;
            }
            // Without a privilege, "" is passed instead of a code.
            PostDetailActivity.actionActivity(getActivity(), post.getPostDTO().getForumId(), post.getPostDTO().getId(), mOption.getCode(), mEntrancePrivilege==null?"":mEntrancePrivilege.getCode());
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // 是否由用户手指拖动引起的滚动
        private boolean isUserOperation;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL:
                    // scroll view
                    isUserOperation = true;
                    break;

                case SCROLL_STATE_IDLE:
                    isUserOperation = false;
                    break;

                default:
                    break;
            }
        }

        /**
         * 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
         * 参数：
         * firstVisibleItem:当前能看见的第一个列表项ID（从0开始）
         * visibleItemCount:当前能看见的列表项个数（小半个也算）
         * totalItemCount:列表项共数
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!isUserOperation) {
                return;
            }

            // 正在加载或已无更多时，不再加载
            if (mLoadingFooter.getState() == State.Loading || mLoadingFooter.getState() == State.TheEnd) {
                return;
            }

            // 判断是否滚动到底部
            boolean isEnd = (firstVisibleItem + visibleItemCount >= totalItemCount) &&
                    totalItemCount != 0 &&
                    totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount() &&
                    mAdapter.getCount() > 0;
            if (isEnd) {
                listGrabTaskTopics();
            }
        }
    };


    /**
     * Built fresh on each call, so it reflects the current anchor; generateApiKey calls it too, so
     * both requests share the same filters.
     */
    private ListTaskPostsCommand generateCommand() {
        ListTaskPostsCommand cmd = new ListTaskPostsCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setOption(mOption.getCode());
        cmd.setCommunityId(mCommunityId);
        cmd.setEntrancePrivilege(mEntrancePrivilege == null?null:mEntrancePrivilege.getCode());
        return cmd;
    }



    private void listGrabTaskTopics() {
        ListGrabTaskTopicsRequest request = new ListGrabTaskTopicsRequest(getActivity(), generateCommand());
        request.setId(REST_ID_LIST_GRAB_TASK_POSTS);
        request.setRestCallback(this);
        // The fragment, as RestCallback, gets the reply and state changes.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase result) {
        // Clears the pull-to-refresh spinner for any reply, including a next-page reply.
        mSwipeRefreshLayout.setRefreshing(false);
        boolean isEmpty = false;
        boolean hasNext;

        if (request.getId() == REST_ID_LIST_GRAB_TASK_POSTS) {
            ListGrabTaskTopicsRequest listRequest = (ListGrabTaskTopicsRequest) request;
            hasNext = listRequest.isHasNext();
            // The saved anchor is what the next scroll to the bottom sends.
            mPageAnchor = listRequest.getNextPageAnchor();
            isEmpty = listRequest.isEmpty();
        } else {
            // A reply from any other request keeps paging open.
            hasNext = true;
        }

        // 当处于无数据时，将adapter中的cursor置空。
        if (isEmpty){
            // Empties the list even when the loader's cursor still holds rows from an earlier
            // load.
            mAdapter.changeCursor(null);
        }

        // With no next page, the footer shows TheEnd and onScroll stops asking for more.
        mLoadingFooter.setState(hasNext ? State.Idle : State.TheEnd);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mSwipeRefreshLayout.setRefreshing(false);
        // mPageAnchor is left unchanged, so the failed page is asked for again on retry.
        mLoadingFooter.setState(State.Error);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestState state) {
        switch (state) {
            case RUNNING:
                // Loading blocks onScroll from starting another request while this one runs.
                mLoadingFooter.setState(State.Loading);
                break;
            case DONE:
            case QUIT:
                mSwipeRefreshLayout.setRefreshing(false);
                mLoadingFooter.setState(State.Idle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadFirstPageAndScrollToTop();
    }

    public void loadFirstPageAndScrollToTop() {
        // The footer is reset to Idle and the anchor cleared before the request, so a finished
        // list can page again and the command asks for the first page.
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(State.Idle);
        mPageAnchor = null;
        listGrabTaskTopics();
    }

    /**
     * 获取ApiKey for ChangeNotifier
     *
     * @param id 请求的ID
     * @return 根据参数生成的ApiKey，未知ID时返回空串
     */
    private String generateApiKey(int id) {
        switch (id) {
            case REST_ID_LIST_GRAB_TASK_POSTS:
                // The key is derived from the same command as the real request, so the loader
                // selects the cached rows that request wrote. getApiKey leaves the page anchor
                // out, so every page shares the key.
                ListTaskPostsCommand cmd = generateCommand();
                // The request is built only to read its key; it is never executed.
                ListGrabTaskTopicsRequest request = new ListGrabTaskTopicsRequest(getActivity(), cmd);
                return request.getApiKey();

            default:
                return "";
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Restarting rebuilds the loader through onCreateLoader, so the selection uses the current
        // command's key.
        getLoaderManager().restartLoader(LOADER_ID_TASK_FOR_GRAB, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_ID_TASK_FOR_GRAB:
                String apiKey = generateApiKey(REST_ID_LIST_GRAB_TASK_POSTS);
                // Only cached posts stored under this list's key are shown, newest create_time
                // first.
                String selection = "api_key = '" + apiKey + "'";
                return new CursorLoader(getActivity(),  CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, null, "create_time DESC ");

        }
        // Any other loader id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter takes the new rows; an empty reply may already have cleared them in
        // onRestComplete.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader resets, so the list no longer reads from it.
        mAdapter.changeCursor(null);
    }
}
