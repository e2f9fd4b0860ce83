/*
 * Shows one category's forum topics as a pull-to-refresh list fed from the local post cache.
 * onViewCreated wires the adapter and a PostHandler that sends the item actions' requests and
 * child screens through this fragment, then starts the cursor loader and fires a first refresh.
 * Each refresh builds a ListTopicsRequest from the launch arguments. When that request completes,
 * the loader is restarted, so the cursor re-reads the cached rows filtered by the request's api
 * key. A NewPostEvent from the EventBus triggers another refresh, so the register in onCreate is
 * paired with the unregister in onDestroy.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.visibility.VisibilityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.events.forum.NewPostEvent;

/**
 * The posts of one category (post/list-by-category): the forum's topics of the category in the
 * given community, from the post cache that ListTopicsRequest fills; a tap opens the post.
 */
public class PostShotsInCategoryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener, RestCallback {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private PostAdapter mAdapter;
    private RequestHandler.OnRequestForResultListener requestForResultListener;

    /**
     * Packs the launch arguments under the keys that createRequest reads back. The title goes
     * under "displayName", and the displayName parameter goes under "categoryName".
     */
    public static void actionActivity(Context context, String title, String entityTag, long forumId, byte visibleRegionType,
                                      long visibleRegionId, long contentCategory, long actionCategory, String displayName) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putString("entityTag", entityTag);
        args.putLong("forumId", forumId);
        args.putByte("visibleRegionType", visibleRegionType);
        args.putLong("visibleRegionId", visibleRegionId);
        args.putLong("contentCategory", contentCategory);
        args.putLong("actionCategory", actionCategory);
        args.putString("categoryName", displayName);
        FragmentLaunch.launch(context, PostShotsInCategoryFragment.class.getName(), args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from here to onDestroy, the fragment's whole life, and survives
        // any rebuild of its view in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_shots, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView = findViewById(R.id.list_shots);
        // Adapter actions (likes, polls, sign-ups) send their requests through this page.
        PostHandler handler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                // Requests from the adapter's item actions run through the same executeRequest as
                // this page's own list request.
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Only one pending listener is kept. A second requestForResult before a result
                // arrives replaces the first, and onActivityResult hands the result to whichever
                // was stored last.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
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
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }
        };
        // The adapter starts with no cursor; rows appear once onLoadFinished hands it one.
        mAdapter = new PostAdapter(getActivity(), handler, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the ListView by its list position, and the Post it
                // holds carries the DTO that the detail screen opens.
                ForumHelper.gotoDetail(getActivity(), ((Post) mListView.getItemAtPosition(position)).getPostDTO());
            }
        });
        // The loader starts before the network refresh, so rows cached by an earlier fetch can
        // show at once. Loader id 0 is the one onRestComplete restarts.
        getLoaderManager().initLoader(0, null, this);
        onRefresh();
    }

    /**
     * Needs the arguments that actionActivity sets. The same arguments build the same command each
     * time, so the api key read in onCreateLoader matches the rows this request writes. The scope
     * is always ALL, and visibleRegionId is sent as the community id.
     */
    private ListTopicsRequest createRequest() {
        Bundle args = getArguments();
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setForumId(args.getLong("forumId"));
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(args.getLong("visibleRegionId"));
        cmd.setContentCategory(args.getLong("contentCategory"));
        cmd.setActionCategory(args.getLong("actionCategory"));
        return new ListTopicsRequest(getActivity(), cmd);
    }

    @Override
    public void onRefresh() {
        ListTopicsRequest request = createRequest();
        request.setRestCallback(this);
        // call() yields the volley request that executeRequest queues. The callback set just above
        // is what ends the spinner and reloads the cursor.
        executeRequest(request.call());
    }

    /**
     * Ignores id and args. A fresh ListTopicsRequest is built here only to read its api key and is
     * never executed.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The rows are those the list request stored under its api key.
        return new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION,
                "api_key = '" + createRequest().getApiKey() + "'", null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to release its cursor, so the adapter is given null and stops using
        // it.
        mAdapter.changeCursor(null);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The spinner is stopped for the first refresh as well as for a pull. The loader restart
        // re-queries the cache so the rows stored by the request show up.
        mSwipeRefreshLayout.setRefreshing(false);
        getLoaderManager().restartLoader(0, null, this);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The item action that started the child screen gets its result, once.
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            // The field is cleared before dispatch, so a listener that starts another child screen
            // from its callback can store a new listener without it being wiped.
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // With no pending listener, the result goes to the base class as usual.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // The event's content is not checked, so every new post refreshes this list, whatever its
        // category.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate; without it the destroyed fragment would keep receiving
        // NewPostEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
