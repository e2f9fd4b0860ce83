/*
 * Lists the current camera videos and opens a tapped video's URL in WebViewActivity. The fragment
 * does not load on its own: onViewCreated only shows loading. The list is requested when
 * MonitorActivity posts ListCurrentVideoEvent after a successful privilege check, or when a
 * UiProgress retry hook fires. Requests go through its own MonitorHandler, created in
 * onActivityCreated, and responses with id 0 refill mVideos, the same list the adapter shows. It
 * is subscribed to EventBus only between onStart and onStop, and the event is posted with post,
 * not postSticky, so events posted outside that window do not reach it.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.accesscontrol.customization.WebViewActivity;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.adapter.RealTimeMonitorAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.event.ListCurrentVideoEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkCameraVideoDTO;
import com.taltevo.rest.aclink.ListCurrentVideoResponse;
import com.taltevo.rest.aclink.ListCurrentVideoRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RealTimeMonitorFragment extends BaseFragment implements UiProgress.Callback {
    private MonitorHandler mHandler;
    private RecyclerView mRecyclerView;
    private RealTimeMonitorAdapter mAdapter;
    /**
     * The adapter holds this same list, so the code clears and refills it in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<AclinkCameraVideoDTO> mVideos = new ArrayList<>();
    private UiProgress mProgress;

    public RealTimeMonitorFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.monitor_real_time_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the same white, untitled action bar that MonitorActivity applies when this tab is
        // selected.
        getBaseActionBar().setTitle("");
        getBaseActionBar().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RealTimeMonitorAdapter(mVideos);
        mRecyclerView.setAdapter(mAdapter);
        // The click position is one more than the index in mVideos: position 1 maps to
        // mVideos.get(0). Entries with an empty URL do nothing.
        mAdapter.setOnItemClickListener(position -> {
            AclinkCameraVideoDTO aclinkCameraVideoDTO = mVideos.get(position - 1);
            if (!TextUtils.isEmpty(aclinkCameraVideoDTO.getUrl())) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", aclinkCameraVideoDTO.getUrl());
                startActivity(intent);
            }
        });

        mProgress = new UiProgress(getContext(), this);
        // Loading stays visible until a request reports DONE, QUIT or an empty result.
        mProgress.attach((FrameLayout) findViewById(R.id.root_container), mRecyclerView);
        mProgress.loading();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(R.id.search);
        // Drawable.setTint exists only from API 21, so older devices keep the icon's own colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menuItem.getIcon().setTint(Color.BLACK);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            SearchMonitorActivity.actionActivity(getContext());
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeated onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before onStart registers this fragment for events, so mHandler exists by the
        // time onListCurrentVideoEvent can run. Unlike the activity's handler, cancel here
        // actually cancels the request.
        mHandler = new MonitorHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                onRequestStateChanged(request, state);
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressHide() {

            }

            @Override
            public void progressShow() {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return onRequestError(request, errorCode, errorDescription);
            }
        };
    }

    /**
     * Delivered on the main thread because the response updates views. The "" keyword and null
     * camera request the unfiltered list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListCurrentVideoEvent(ListCurrentVideoEvent event) {
        if (event != null) {
            mHandler.listCurrentVideo("", null);
        }
    }

    /**
     * DONE shows the list, and QUIT shows the error view with its retry hooks.
     */
    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case DONE:
                mProgress.loadingSuccess();
                break;
            case QUIT:
                mProgress.error();
                break;
            default:
                break;
        }
    }

    /**
     * Id 0 is the video list. The list is cleared first so a reload never duplicates entries; an
     * empty result shows the empty view, and a null body leaves the list cleared; the adapter is
     * notified in every case.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == 0) {
            mVideos.clear();
            ListCurrentVideoRestResponse res = (ListCurrentVideoRestResponse) response;
            ListCurrentVideoResponse resp = res.getResponse();
            if (resp != null) {
                List<AclinkCameraVideoDTO> videos = resp.getVideos();
                if (CollectionUtils.isNotEmpty(videos)) {
                    mVideos.addAll(videos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mProgress.loadingSuccessButEmpty();
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles only the video request, id 0: it shows the error view and returns true. Errors on
     * any other id return false.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() != 0) {
            return false;
        }

        mProgress.error();

        return true;
    }

    /**
     * Every retry hook reloads the full unfiltered list, just as the event handler does.
     */
    @Override
    public void todoAfterEmpty() {
        mHandler.listCurrentVideo("", null);
    }

    @Override
    public void todoAfterError() {
        mHandler.listCurrentVideo("", null);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.listCurrentVideo("", null);
    }
}
