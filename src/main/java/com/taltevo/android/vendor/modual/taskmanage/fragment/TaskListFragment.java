/*
 * Shows a pageable list of task posts for one community, reading rows from the local post cache
 * through a CursorLoader while REST requests fetch pages and report paging state. Setup runs in
 * onViewCreated: arguments are parsed, the post handler is built before the adapter that needs it,
 * views are built, and then initData registers a cache observer, sets up the filter and starts a
 * loader plus the first request. A request's callback only updates the page anchor, the footer and
 * the empty scene. The listed rows come from the loader's cursor, which is queried again when the
 * cache observer calls onContentDirty. The manage type and entrance privilege together choose the
 * request and loader id, and loadData and initData must keep the same pairing.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.modual.launchpad.view.FilterView;
import com.taltevo.android.rest.org.ListMyTaskPostsBySceneRequest;
import com.taltevo.android.rest.org.ListTaskPostsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.taskmanage.Option;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationTaskType;
import com.taltevo.rest.ui.organization.ListTaskPostsCommand;
import com.taltevo.rest.ui.privilege.EntrancePrivilege;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own loader, cache-change, filter, retry and REST callback, so network results and
 * cursors both arrive back in this one instance.
 */
public class TaskListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, ChangeNotifier.ContentListener, FilterView.OnFilterChanged, UiSceneView.OnUiSceneRetryListener, RestCallback {

    private static final String TAG = TaskListFragment.class.getName();

    // listMyTaskPostsByScene, listTaskPostsByScene
    private static final int REST_ID_LIST_MY_TASK_POSTS = 1;
    /**
     * Callbacks switch on these ids to tell the two page requests apart. They share values with
     * the loader ids below but are a separate namespace: REST id 2 pairs with loader id 1.
     */
    private static final int REST_ID_LIST_TASK_POSTS = 2;

    /**
     * The loader id chooses which request type generateApiKey mimics, so the cursor selects cache
     * rows whose api_key matches that request: ALL_TASK with the task-posts request, MY_TASK with
     * the my-task-posts request.
     */
    private static final int LOADER_ID_ALL_TASK = 1;
    private static final int LOADER_ID_MY_TASK = 2;

    /**
     * Registered in initData and unregistered in onDestroyView; while registered, each change
     * notice reaches onContentDirty.
     */
    private ChangeNotifier mObserver;

    private PostAdapter mAdapter;
    private PostHandler mPostHandler;
    private PlayVoice mPlayVoice;

    /**
     * Defaults to MY_TASK, which the fallback branches of initData keep when neither the privilege
     * nor the manage type sets another id.
     */
    private int mCurrentLoaderId = LOADER_ID_MY_TASK;
    private ListView mListView;
    // footer
    private LoadingFooter mLoadingFooter;

    /**
     * Argument keys written by newInstance and read back by parseArguments; both sides must use
     * these same constants.
     */
    private static final String KEY_TASK_STATUS = "task_status";
    private static final String KEY_COMMUNITY_ID = "community_id";
    private static final String KEY_MANAGE_TYPE = "manage_type";
    private static final String KEY_ENTRANCE_PRIVILEGE = "entrance_privilege";
    public static final int MANAGE_TYPE_TASK_MANAGE = 1;//任务管理   任务中心
    public static final int MANAGE_TYPE_MY_TASK = 2;//我的维修

    // fields
    private byte mTaskStatus = 0;
    private long mCommunityId = 0;
    /**
     * Null asks for the first page; onRestComplete stores the response's next anchor here and
     * loadFirstPageAndScrollToTop resets it.
     */
    private Long mPageAnchor = null;
    /**
     * Null means no type filter, as with the "all" filter entry; otherwise holds the selected
     * item's OrganizationTaskType code.
     */
    private String mTaskType = null;
    /**
     * Not reassigned in this class, so every command and every detail screen opened from here gets
     * the PROCESS code.
     */
    private Option mOption = Option.PROCESS;

    private int mManageType = MANAGE_TYPE_TASK_MANAGE;
    /**
     * Stays null when no privilege string was passed; initFilterByAuthority then hides the filter
     * bar.
     */
    private EntrancePrivilege mEntrancePrivilege;

    // native uis
    private FilterView mFilterView;
    private UiSceneView mUiSceneView;

    /**
     * Stores the four settings in the arguments bundle so they survive fragment recreation and are
     * read back in parseArguments; entrancePrivilege is an EntrancePrivilege code string and may
     * be null or empty.
     */
    public static TaskListFragment newInstance(byte taskStatus, long communityId, int manageType, String entrancePrivilege) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putByte(KEY_TASK_STATUS, taskStatus);
        args.putLong(KEY_COMMUNITY_ID, communityId);
        args.putInt(KEY_MANAGE_TYPE, manageType);
        args.putString(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter created in initViews needs mPostHandler, and initData uses
        // the filter view, list and footer that initViews builds.
        parseArguments();
        initPostHandler();
        initViews();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Voice playback is stopped and the cache observer unregistered before the view is torn
        // down, so onContentDirty no longer fires for this view.
        if (null != mPlayVoice) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }
        if (null != mObserver) {
            mObserver.unregister();
            mObserver = null;
        }

        super.onDestroyView();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        // Missing keys fall back to status 0, community 0 and the task-manage type.
        mTaskStatus = bundle.getByte(KEY_TASK_STATUS, (byte) 0);
        mCommunityId = bundle.getLong(KEY_COMMUNITY_ID, 0);
        mManageType = getArguments().getInt(KEY_MANAGE_TYPE, MANAGE_TYPE_TASK_MANAGE);

        String entrancePrivilege = bundle.getString(KEY_ENTRANCE_PRIVILEGE);
        // A null or empty code leaves mEntrancePrivilege null instead of calling fromCode.
        if (!Utils.isNullString(entrancePrivilege)) {
            mEntrancePrivilege = EntrancePrivilege.fromCode(entrancePrivilege);
        }


    }

    private OnMildItemClickListener mOnItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer was added without data, so getItemAtPosition returns null for it and the
            // instanceof check ignores taps on the loading footer.
            Object item = mListView.getItemAtPosition(position);
            if (!(item instanceof Post)) {
                return;
            }
            Post post = (Post) item;
            // Opens the detail screen with forum id, post id, the option code and the privilege
            // code, sending an empty string when no privilege is set.
            PostDetailActivity.actionActivity(getActivity(), post.getPostDTO().getForumId(), post.getPostDTO().getId(), mOption.getCode(),
                    mEntrancePrivilege == null ? "" : mEntrancePrivilege.getCode());
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        // True only from a finger-drag scroll until the next idle state, so onScroll calls caused
        // by layout, such as after the adapter is set, never trigger paging.
        private boolean isUserOperation;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL:
                    isUserOperation = true;
                    break;
                case SCROLL_STATE_IDLE:
                    isUserOperation = false;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!isUserOperation) {
                return;
            }

            // While a page is in flight or the last page has arrived, reaching the bottom must not
            // send another request.
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                    || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }

            // Pages only when the last visible row reaches the end and the list holds real rows
            // besides header and footer. Example: with no header and one footer, an empty list has
            // totalItemCount 1, equal to 0 + 1, so nothing is sent; with 20 posts the total is 21,
            // and first 15 plus 6 visible gives 21 ≥ 21, so loadData runs with the stored anchor.
            if (firstVisibleItem + visibleItemCount >= totalItemCount
                    && totalItemCount != 0
                    && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                    && mAdapter.getCount() > 0) {
                loadData();
            }
        }
    };

    private void initPostHandler() {
        mPlayVoice = TaltevoApp.getPlayVoice();
        // Adapter actions on posts run through this handler; their requests go through
        // executeRequest and show the fragment's progress, while results, errors, cancels and
        // result-requests are ignored here.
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
            public void cancel(Request request) {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int i) {

            }

        };
    }

    private void initViews() {

        LinearLayout layoutFilter = findViewById(R.id.layout_filter);
        // Zero width with weight 1 lets the filter view take the remaining width of the filter
        // row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        mFilterView = new FilterView(getActivity(), this);
        mFilterView.hideTopDivider();
        mFilterView.setAvatarVisible(false);
        layoutFilter.addView(mFilterView.getView(), layoutParams);

        mListView = findViewById(R.id.list_shots);

        mLoadingFooter = new LoadingFooter(getActivity());
        // This footer's state is what the scroll listener and the REST callbacks read and write to
        // gate paging.
        mListView.addFooterView(mLoadingFooter.getView());

        mAdapter = new PostAdapter(getActivity(), mPostHandler, mListView);
        mListView.setAdapter(mAdapter);
        mAdapter.noTargetDisplay(true);
        // Registered so the empty or success scene follows every data change in the adapter,
        // including cursor swaps from the loader.
        mAdapter.registerDataSetObserver(mDataSetObserver);

        FrameLayout frameLayout = findViewById(R.id.frame_uiscene);
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        frameLayout.addView(mUiSceneView.getView());

        // Starts as EMPTY until the first cursor or response changes it.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);


        initListeners();
    }

    private void initListeners() {

        mListView.setOnItemClickListener(mOnItemClickListener);


        mListView.setOnScrollListener(mOnScrollListener);

        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {

        // register
        mObserver = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTENT_POST, this).register();
        //filterView
        initFilterByAuthority();

        // For the task-manage type the privilege picks the loader: all-list uses ALL_TASK,
        // seek-help and guarantee use MY_TASK, others keep the default MY_TASK, for which loadData
        // sends no request. Switching on a null mEntrancePrivilege throws NullPointerException, so
        // task-manage callers must pass a privilege code.
        switch (mManageType) {
            case MANAGE_TYPE_TASK_MANAGE:
                switch (mEntrancePrivilege) {
                    case TASK_ALL_LIST:
                        mCurrentLoaderId = LOADER_ID_ALL_TASK;
                        getLoaderManager().initLoader(mCurrentLoaderId, null, this);
                        loadFirstPageAndScrollToTop();
                        break;
                    case TASK_SEEK_HELP_LIST:
                    case TASK_GUARANTEE_LIST:
                        mCurrentLoaderId = LOADER_ID_MY_TASK;
                        getLoaderManager().initLoader(mCurrentLoaderId, null, this);
                        loadFirstPageAndScrollToTop();
                        break;
                    default:
                        getLoaderManager().initLoader(mCurrentLoaderId, null, this);
                        loadFirstPageAndScrollToTop();
                        break;
                }
                break;
            // No break: the my-task type sets MY_TASK and falls through to the shared
            // init-and-load branch.
            case MANAGE_TYPE_MY_TASK:
                mCurrentLoaderId = LOADER_ID_MY_TASK;
            default:
                getLoaderManager().initLoader(mCurrentLoaderId, null, this);
                loadFirstPageAndScrollToTop();
                break;
        }

    }

    /**
     * 根据权限显示过滤状态
     */
    private void initFilterByAuthority() {
        // Without a privilege the filter bar is hidden and mTaskType stays null.
        if (mEntrancePrivilege == null) {
            mFilterView.hide();
            return;
        }
        List<FilterView.FilterItem> filterItemList = new ArrayList<>();
        switch (mEntrancePrivilege) {
            case TASK_ALL_LIST:
                // Item ids 1 to 5 identify the entries; the first carries no task type, so
                // choosing it clears the type filter in onFilterChanged.
                filterItemList.add(new FilterView.FilterItem(getActivity().getString(R.string.all), 1L, "", null));
                filterItemList.add(new FilterView.FilterItem(getActivity().getString(R.string.task_manage_task_type_complaint_advice), 2L, "", OrganizationTaskType.COMPLAINT_ADVICE));
                filterItemList.add(new FilterView.FilterItem(getActivity().getString(R.string.task_manage_task_type_consult_appeal), 3L, "", OrganizationTaskType.CONSULT_APPEAL));
                filterItemList.add(new FilterView.FilterItem(getActivity().getString(R.string.task_manage_task_type_repairs), 4L, "", OrganizationTaskType.REPAIRS));
                filterItemList.add(new FilterView.FilterItem(getActivity().getString(R.string.task_manage_task_type_emergency_help), 5L, "", OrganizationTaskType.EMERGENCY_HELP));
                break;
            case TASK_GUARANTEE_LIST:
                // The guarantee and seek-help lists get one fixed type behind a hidden bar, so the
                // user cannot change it, but the type still goes into every command.
                filterItemList.add(new FilterView.FilterItem(getActivity().getString(R.string.task_manage_task_type_repairs), 4L, "", OrganizationTaskType.REPAIRS));
                mFilterView.hide();
                break;
            case TASK_SEEK_HELP_LIST:
                filterItemList.add(new FilterView.FilterItem(getActivity().getString(R.string.task_manage_task_type_emergency_help), 5L, "", OrganizationTaskType.EMERGENCY_HELP));
                mFilterView.hide();
                break;
            default:
                // Any other privilege returns before reset, leaving mTaskType null.
                mFilterView.hide();
                return;
        }
        mFilterView.reset(filterItemList);
        // Seeds mTaskType from whatever item reset leaves selected; an "all" selection has null
        // data and keeps the type unset.
        FilterView.FilterItem filterItem = mFilterView.getCurrentItem();
        if (filterItem != null && filterItem.data != null) {
            mTaskType = ((OrganizationTaskType) filterItem.data).getCode();
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Retry re-sends with the current anchor rather than restarting at the first page.
        loadData();
    }

    @Override
    public void onFilterChanged(FilterView.FilterItem filter) {
        // The new type goes into the next command at once, but the loader is not restarted here;
        // the cursor's api_key selection picks up the type only when onContentDirty next restarts
        // the loader.
        if (filter != null && filter.data != null) {
            mTaskType = ((OrganizationTaskType) filter.data).getCode();
        } else {
            mTaskType = null;
        }
        loadFirstPageAndScrollToTop();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // These defaults hold for any other request id: more pages assumed and the result not
        // empty.
        boolean hasNext = true;
        boolean isEmpty = false;
        switch (request.getId()) {
            case REST_ID_LIST_TASK_POSTS:
                ListTaskPostsBySceneRequest listTaskPostsRequest = (ListTaskPostsBySceneRequest) request;
                hasNext = listTaskPostsRequest.isHasNext();
                // The next anchor replaces the stored one, so the next scroll-triggered loadData
                // asks for the following page; hasNext false sets the footer to TheEnd, which
                // stops the scroll listener from paging.
                mPageAnchor = listTaskPostsRequest.getNextPageAnchor();
                isEmpty = listTaskPostsRequest.isEmpty();
                break;
            case REST_ID_LIST_MY_TASK_POSTS:
                ListMyTaskPostsBySceneRequest listMyTaskRequest = (ListMyTaskPostsBySceneRequest) request;
                hasNext = listMyTaskRequest.isHasNext();
                mPageAnchor = listMyTaskRequest.getNextPageAnchor();
                isEmpty = listMyTaskRequest.isEmpty();
                break;
        }

        if (isEmpty) {
            // Clearing the cursor empties the adapter at once instead of waiting for the loader.
            mAdapter.changeCursor(null);
            // 如果列表为空，显示空状态
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
        mLoadingFooter.setState(hasNext ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only the two page requests are handled; other ids return false without touching the UI.
        switch (request.getId()) {
            case REST_ID_LIST_TASK_POSTS:
            case REST_ID_LIST_MY_TASK_POSTS:
                break;
            default:
                return false;
        }

        // The footer shows an error either way; with rows already listed the scene overlay is
        // hidden so they stay visible, and only an empty list gets the failed scene, whose retry
        // calls loadData.
        mLoadingFooter.setState(LoadingFooter.State.Error);
        if (mAdapter.getCount() > 0) {
            mUiSceneView.hide();
            return false;
        }

        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING marks the footer Loading, which blocks scroll-triggered pages until QUIT or DONE
        // sets it back to Idle.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_ID_LIST_TASK_POSTS:
                    case REST_ID_LIST_MY_TASK_POSTS:
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                }
                break;
            case QUIT:
            case DONE:
                switch (request.getId()) {
                    case REST_ID_LIST_TASK_POSTS:
                    case REST_ID_LIST_MY_TASK_POSTS:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        break;
                }
                break;
        }
    }

    private void loadData() {
        // Chooses the request the same way initData chooses the loader: all-list sends the
        // task-posts request, guarantee and seek-help send the my-task request, and the my-task
        // type always sends the my-task request. Other privileges or manage types send nothing,
        // and a null privilege with the task-manage type throws here.
        switch (mManageType) {
            case MANAGE_TYPE_TASK_MANAGE:
                switch (mEntrancePrivilege) {
                    case TASK_ALL_LIST:
                        listTaskPostsByScene();
                        break;
                    case TASK_GUARANTEE_LIST:
                    case TASK_SEEK_HELP_LIST:
                        listMyTaskPostsByScene();
                        break;
                }
                break;
            case MANAGE_TYPE_MY_TASK:
                listMyTaskPostsByScene();
                break;
        }
    }

    /**
     * Captures the current filter state at call time; with mPageAnchor null this is a first-page
     * command. generateApiKey builds its key from this same command.
     */
    private ListTaskPostsCommand generateCommand() {
        ListTaskPostsCommand command = new ListTaskPostsCommand();
        command.setTaskStatus(mTaskStatus);
        command.setTaskType(mTaskType);
        command.setSceneToken(SceneHelper.getToken());
        command.setPageAnchor(mPageAnchor);
        command.setOption(mOption.getCode());
        command.setCommunityId(mCommunityId);
        command.setEntrancePrivilege(mEntrancePrivilege == null ? null : mEntrancePrivilege.getCode());
        return command;
    }

    private void listMyTaskPostsByScene() {
        ListTaskPostsCommand command = generateCommand();
        ListMyTaskPostsBySceneRequest request = new ListMyTaskPostsBySceneRequest(getActivity(), command);
        // The id set here is what the REST callbacks switch on.
        request.setId(REST_ID_LIST_MY_TASK_POSTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listTaskPostsByScene() {
        ListTaskPostsCommand command = generateCommand();
        ListTaskPostsBySceneRequest request = new ListTaskPostsBySceneRequest(getActivity(), command);
        request.setId(REST_ID_LIST_TASK_POSTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void loadFirstPageAndScrollToTop() {
        // Anchor and footer are reset before loading so a TheEnd or Error left by the previous
        // filter does not block the new first page.
        ListViewUtils.smoothScrollListViewToTop(mListView);

        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        loadData();

    }

    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Runs on every adapter change, including cursor swaps from onLoadFinished, so the
            // scene follows the cached rows as well as the responses.
            if (mAdapter.getCount() == 0) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            } else {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            }
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };


    @Override
    public void onContentDirty(Uri uri) {
        // Any change under the post URI rebuilds the loader, which also recomputes the api_key
        // selection from the current command.
        getLoaderManager().restartLoader(mCurrentLoaderId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection;
        switch (id) {
            case LOADER_ID_ALL_TASK:
                // The cursor is filtered on the api key of a request built from the current
                // command. This ties the cache rows to this exact query, covering status, type,
                // community and privilege; getApiKey leaves the anchor out, so all pages match.
                selection = "api_key = '" + generateApiKey(LOADER_ID_ALL_TASK) + "'";
                // Newest posts first by create_time.
                return new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, null, "create_time DESC ");
            case LOADER_ID_MY_TASK:
                selection = "api_key = '" + generateApiKey(LOADER_ID_MY_TASK) + "'";
                return new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, null, "create_time DESC ");
        }
        // Unknown ids get no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_ID_ALL_TASK:
            case LOADER_ID_MY_TASK:
                // Both loader ids feed the same adapter; whichever loader is current replaces the
                // shown rows.
                mAdapter.changeCursor(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader releases it.
        mAdapter.changeCursor(null);
    }

    /**
     * Builds a request only to read its api key and never executes it. The key comes from
     * generateCommand() at call time, so it follows mTaskType as it stands when the loader is
     * created or restarted. getApiKey leaves the page anchor out, so all loaded pages match.
     */
    private String generateApiKey(int type) {
        String apiKey = "";
        switch (type) {
            case LOADER_ID_ALL_TASK:
                ListTaskPostsCommand command = generateCommand();
                ListTaskPostsBySceneRequest request = new ListTaskPostsBySceneRequest(getActivity(), command);
                apiKey = request.getApiKey();
                break;
            case LOADER_ID_MY_TASK:
                ListTaskPostsCommand command2 = generateCommand();
                ListMyTaskPostsBySceneRequest request2 = new ListMyTaskPostsBySceneRequest(getActivity(), command2);
                apiKey = request2.getApiKey();
                break;
        }
        return apiKey;
    }
}
