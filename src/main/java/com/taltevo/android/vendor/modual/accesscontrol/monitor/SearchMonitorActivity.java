/*
 * Lets the user search camera videos by keyword and lists the matches. The search view sits in the
 * action bar. Pressing the keyboard's search action trims the input and rejects an empty keyword
 * with a toast. Otherwise it calls loadData, which checks connectivity before asking mHandler for
 * the current video list. mHandler runs its requests through executeRequest and reports back to
 * onRequestStateChanged, onRequestComplete and onRequestError, which drive the UiProgress overlay
 * and refill mDTOs, the list the adapter was built with. Tapping any result opens one fixed page
 * through UrlHandler, whichever row was picked.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.adapter.SearchMonitorAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkCameraVideoDTO;
import com.taltevo.rest.aclink.ListCurrentVideoRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchMonitorActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private static final String TAG = SearchMonitorActivity.class.getSimpleName();

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchMonitorActivity.class);
        context.startActivity(intent);
    }

    private NavigatorSearchView searchView;
    private UiProgress mProgress;
    private FrameLayout mLayoutContainer;
    private ListView mListView;
    /**
     * Created once, then only cleared and refilled, never reassigned. initView hands this same
     * list to the adapter.
     */
    private ArrayList<AclinkCameraVideoDTO> mDTOs = new ArrayList<>();
    private SearchMonitorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_monitor);
        // Status bar setup. The calls are chained on the object returned by ImmersionBar.with(this),
        // and the final init() applies them.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();
        initView();
    }

    private void initView() {
        initSearchBar();
        mListView = findViewById(R.id.lv_result);
        // Must run after mListView is looked up, because the progress overlay is attached to
        // root_container with mListView passed to attach.
        initTipView();
        mAdapter = new SearchMonitorAdapter(mDTOs);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same page; position and id are not used.
                UrlHandler.redirect(SearchMonitorActivity.this, "https://open.ys7.com/view/h5/YOUR_VIEW_ID");
            }
        });
        // The soft keyboard is hidden at the start of each press. Returning false leaves the event
        // unconsumed, so the list still scrolls and handles item clicks.
        mListView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
            return false;
        });
    }

    private void initTipView() {
        mProgress = new UiProgress(this, this);
        mProgress.attach((ViewGroup) findViewById(R.id.root_container), mListView);
    }

    private void initSearchBar() {
        searchView = new NavigatorSearchView(this);
        searchView.setColorFilter(0xFFC8C7CC, PorterDuff.Mode.MULTIPLY);
        searchView.setQueryHint("请输入搜索内容");
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if(!Utils.isNullString(mKeyword)) {
            searchView.setInputText(mKeyword);
            searchView.setSelection(mKeyword.length());
        }
        // Only the search action is handled. True consumes it once a search has started. False is
        // returned for an empty keyword, after the toast, and for any other action, which leaves
        // those to default handling.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The keyword is trimmed before the empty check, so input made only of spaces
                // counts as empty and is rejected below.
                mKeyword = searchView.getInputText().toString().trim();
                if (Utils.isNullString(mKeyword)) {
                    ToastManager.showToastShort(SearchMonitorActivity.this, "请输入搜索内容");
                    return false;
                }
                loadData(mKeyword);
                return true;
            }
            return false;
        });
        // The search view's button closes the screen.
        searchView.setButtonOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
        // Without a base action bar the search view is never attached, so no search can be
        // started.
        if (getBaseActionBar() != null) {
            getBaseActionBar().setCustomView(searchView);
            getBaseActionBar().setShowDivide(true);
        }
    }

    private void loadData(String keyword) {
        if (TaltevoApp.getNetHelper().isConnected()) {
            mHandler.listCurrentVideo(keyword, null);
        } else {
            mProgress.networkblocked();
        }
    }

    private String mKeyword;

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    /**
     * Anonymous handler whose callbacks forward to this activity. call runs requests through
     * executeRequest, cancel cancels them directly, and the state, completion and error callbacks
     * go to the private methods below. The progress hooks and requestForResult do nothing, so
     * loading feedback comes only from onRequestStateChanged.
     */
    private MonitorHandler mHandler = new MonitorHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            SearchMonitorActivity.this.onRequestStateChanged(request, state);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void call(Request request) {
            SearchMonitorActivity.this.executeRequest(request);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            SearchMonitorActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return SearchMonitorActivity.this.onRequestError(request, errorCode, errorDescription);
        }
    };

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows loading, DONE shows success and QUIT shows the error view. Any other state
        // leaves the overlay as it is.
        switch (state) {
            case RUNNING:
                mProgress.loading();
                break;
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

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Only a request with id 0 is handled, and its response is cast to
        // ListCurrentVideoRestResponse. A null response body or a null or empty video list clears
        // the results and shows the empty state. Otherwise the old results are replaced by the new
        // ones. In both cases the adapter is notified so the list redraws. For example, a search
        // returning 3 videos followed by one returning none leaves the list empty rather than
        // still showing the 3.
        switch (request.getId()) {
            case 0:
                ListCurrentVideoRestResponse listResponse = (ListCurrentVideoRestResponse) response;
                List<AclinkCameraVideoDTO> videos = listResponse.getResponse() == null ? null : listResponse.getResponse().getVideos();
                if (CollectionUtils.isNotEmpty(videos)) {
                    mDTOs.clear();
                    mDTOs.addAll(videos);
                } else {
                    mDTOs.clear();
                    mProgress.loadingSuccessButEmpty();
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        // For id 0 the overlay switches to its error view and true is returned. Every other id
        // returns false.
        switch (request.getId()) {
            case 0:
                mProgress.error();
                return true;
            default:
                break;
        }
        return false;
    }
}
