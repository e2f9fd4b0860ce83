/*
 * Searches forum posts by keyword as the user types and shows the results in a paged list. The
 * launcher puts an action type and forum id in the intent, and onCreateView reads them back from
 * the host activity. Each text change resets paging and calls search, which sends at most one
 * request while the loading footer is Idle and sets it to Loading. onRestComplete then replaces or
 * appends results and moves the footer to Idle or TheEnd, and the scroll listener calls search
 * again for the next page. The footer state, page anchor and keyword are shared between the
 * listeners and the callbacks.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.adapter.PostResultAdapter;
import com.taltevo.android.rest.forum.SearchRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.SearchRestResponse;
import com.taltevo.rest.ui.forum.SearchTopicBySceneCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own RestCallback, so every search request it sends reports back to the three
 * callback methods at the end of the class.
 */
public class PostSearchFragment extends BaseFragment implements RestCallback {

    private PostResultAdapter adapter;
    /**
     * The adapter holds this same list, so onRestComplete clears and appends to it in place and
     * then notifies the adapter.
     */
    private List<PostDTO> postDTOs = new ArrayList<PostDTO>();

    private ListView listView;

    private CleanableEditText tvSearch;
    private LoadingFooter loadingFooter;

    private FrameLayout mFrameContainer;
    private UiSceneView mUiSceneView;

    private long forumId;
    /**
     * Picks the search flag: 1 for ACTION_TYPE_GLOBAL and 0 for any other value.
     */
    private int actionType = ACTION_TYPE_GLOBAL;
    public static final int ACTION_TYPE_GLOBAL = 1;
    public static final int ACTION_TYPE_LOCAL = 2;
    private static final String KEY_ACTION_TYPE = "key_action_type";
    private static final String KEY_TARGET_FORUM = "key_target_forum";


    /**
     * A null anchor asks for the first page. After each response it holds the server's next
     * anchor, and null then means there are no more pages.
     */
    private Long pageAnchor = null;

    /**
     * Stays empty until the user types, and search sends nothing while it is empty.
     */
    private String keyword = "";

    public PostSearchFragment() {
    }

    /**
     * FragmentLaunch is given the class name under "fragmentName", plus the two keys that
     * parseArgument reads back.
     */
    public static void actionActivity(Context context, int actionType, long forumId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PostSearchFragment.class.getName());
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_TARGET_FORUM, forumId);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_search, container, false);

        listView = view.findViewById(R.id.list_shots);
        tvSearch = view.findViewById(R.id.txt_search);

        mFrameContainer = view.findViewById(R.id.frame_container);
        // The scene view sits in the frame container over the list and starts in EMPTY with the
        // empty-result message, since nothing has been searched yet.
        mUiSceneView = new UiSceneView(getActivity(), listView);
        mFrameContainer.addView(mUiSceneView.getView());
        mUiSceneView.setEmptyMsg(R.string.empty_result);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);

        // Reads from the host activity's intent, not from fragment arguments, so it needs
        // getActivity to be attached here.
        parseArgument();

        if (actionType == ACTION_TYPE_LOCAL) {
            setTitle(R.string.button_search);
        } else {
            setTitle(R.string.button_search);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PostResultAdapter(getActivity(), postDTOs);

        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, which older Android versions require. It is not
        // selectable, so taps on it do not count as item clicks.
        listView.addFooterView(loadingFooter.getView(), null, false);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the footer, so the item comes from the list view rather than the
                // adapter. The footer yields no PostDTO, which the null check skips.
                PostDTO postDTO = (PostDTO) listView.getItemAtPosition(position);
                if (postDTO != null && postDTO.getId() != null) {
                    ForumHelper.gotoDetail(getActivity(), postDTO);
                }
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Paging is enabled only after a touch scroll and is reset when the list goes idle. A
            // fling does not change the flag, so a fling that follows a touch still loads more.
            private boolean isUserOperation = false;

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
                if (loadingFooter.getState() == LoadingFooter.State.Loading
                        || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }

                // Fires when the last visible row reaches the end and the list has real rows
                // beyond its header and footer. For example, with 20 posts and a footer the total
                // is 21, so first 15 plus 6 visible gives 21 >= 21 and triggers search.
                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount != 0
                        && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                        && adapter.getCount() > 0) {
                    search();
                }
            }
        });

        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s != null ? s.toString() : "";
                // Forces the footer back to Idle so the new keyword is not blocked by an earlier
                // TheEnd or Loading state. The null anchor makes it start from the first page.
                loadingFooter.setState(LoadingFooter.State.Idle);
                pageAnchor = null;
                search();
            }
        });
    }

    private void parseArgument() {
        actionType = getActivity().getIntent().getIntExtra(KEY_ACTION_TYPE, ACTION_TYPE_GLOBAL);
        forumId = getActivity().getIntent().getLongExtra(KEY_TARGET_FORUM, 0L);
    }


    private void search() {

        // The footer is null until onViewCreated runs, and only the Idle state lets a request
        // start.
        if (loadingFooter == null || loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }

        // When Utils.isNullString reports the keyword as empty, no request is sent and the list
        // keeps its current rows.
        if (Utils.isNullString(keyword)) {
            loadingFooter.setState(LoadingFooter.State.Idle);
            return;
        }

        SearchTopicBySceneCommand cmd = new SearchTopicBySceneCommand();
        cmd.setQueryString(keyword);
        cmd.setPageAnchor(pageAnchor);
        cmd.setSceneToken(SceneHelper.getToken());

        if (actionType == ACTION_TYPE_GLOBAL) {
            cmd.setSearchFlag(1);
        } else {
            cmd.setSearchFlag(0);
        }

        SearchRequest request = new SearchRequest(getActivity(), cmd);
        request.setRestCallback(this);
        // Set to Loading before the request runs, so scroll events are ignored until a callback
        // resets the state.
        loadingFooter.setState(LoadingFooter.State.Loading);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // The request's own anchor tells which page this is: null means a fresh search, so old
        // rows are cleared, and otherwise the new posts are appended.
        if (((SearchTopicBySceneCommand) request.getCommand()).getPageAnchor() == null) {
            postDTOs.clear();
        }

        SearchRestResponse restResponse = (SearchRestResponse) response;
        List<PostDTO> posts = restResponse.getResponse().getPosts();
        pageAnchor = restResponse.getResponse().getNextPageAnchor();
        if (pageAnchor == null) {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        // A page with posts leaves the footer Idle only when another anchor exists. An empty page
        // ends paging and shows the empty scene.
        if (posts != null && posts.size() > 0) {
            if (pageAnchor == null) {
                loadingFooter.setState(LoadingFooter.State.TheEnd);
            } else {
                loadingFooter.setState(LoadingFooter.State.Idle);
            }

            postDTOs.addAll(posts);
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }

        // The adapter is notified only while the fragment is attached. The list itself is updated
        // either way.
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors switch the view to the failed state and return the footer to Idle so scrolling
        // can ask again.
        loadingFooter.setState(LoadingFooter.State.Idle);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // RUNNING switches the scene view to its loading state while the request is in
                // flight.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                break;
            case QUIT:
                // No answer came (network failure): scrolling may ask again.
                loadingFooter.setState(LoadingFooter.State.Idle);
                break;
        }
    }
}
