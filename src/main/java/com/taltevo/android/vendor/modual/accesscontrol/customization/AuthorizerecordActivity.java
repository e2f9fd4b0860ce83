/*
 * Shows the current user's authorization history as a paged list and reloads it after the detail
 * screen reports a change. onCreate builds the views, then loadPageAndScrollToTop starts from the
 * first page. Each loadData response appends rows to dataList and stores the next page anchor, and
 * onScroll calls loadData again when the user drags to the bottom. The LoadingFooter state is
 * shared by the request callbacks and the scroll listener, and Loading or TheEnd blocks further
 * page requests. UiProgress switches between the loading, empty, error, no-network and content
 * views, depending on the outcome and on whether any rows exist.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.AuthorizerecordAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListAuthHistoryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthDTO;
import com.taltevo.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.rest.aclink.ListDoorAuthCommand;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 授权记录
 */
public class AuthorizerecordActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, UiProgress.Callback{

    private static final String TAG = AuthorizerecordActivity.class.getSimpleName();

    private ListView listView;
    private LoadingFooter loadingFooter;
    /**
     * Rows shown by the list and handed to the adapter; loadData only ever appends to it, so it
     * has to be cleared before reloading from the first page.
     */
    private ArrayList<DoorAuthDTO> dataList = new ArrayList<>();
    private AuthorizerecordAdapter authorizerecordAdapter;
    /**
     * Anchor of the next page to request; null asks for the first page, and a null anchor in a
     * response marks the end of the history.
     */
    private Long mPageAnchor = null;

    private UiProgress mUiProgress;
    private FrameLayout mTopLayout;

    /**
     * Request code for the detail screen; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;

    //是否用户操作
    private boolean isUserOperation;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AuthorizerecordActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorizerecord);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();
        initViews();
        loadPageAndScrollToTop();
    }

    private void initViews(){
        listView = findViewById(R.id.listView);
        loadingFooter = new LoadingFooter(this);
        // The footer is added as non-selectable, so item clicks reach only data rows and the cast
        // in the click handler sees a DoorAuthDTO.
        listView.addFooterView(loadingFooter.getView(), null, false);
        authorizerecordAdapter = new AuthorizerecordAdapter(this,dataList);
        listView.setAdapter(authorizerecordAdapter);
        listView.setOnScrollListener(this);

        // item click
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                DoorAuthDTO bean = (DoorAuthDTO) parent.getItemAtPosition(position);
                // The record is passed to the detail screen as JSON and started for a result, so a
                // change made there can trigger a reload.
                AuthorizedetailsActivity.actionActivityForResult(AuthorizerecordActivity.this,
                        GsonHelper.toJson(bean), REQUEST_CODE);
            }
        });

        mTopLayout = findViewById(R.id.top_layout);
        mUiProgress = new UiProgress(this,this);
        // UiProgress toggles between the top layout and the list, and it stays in the loading
        // state until the first response arrives.
        mUiProgress.attach(mTopLayout,listView);
        mUiProgress.loading();
    }

    /**
     * load data and scrollToTop
     */
    public void loadPageAndScrollToTop(){
        ListViewUtils.smoothScrollListViewToTop(listView);
        // Resetting the footer from TheEnd to Idle and the anchor to null restarts paging, but
        // existing rows are not removed here, so callers clear dataList first, as onActivityResult
        // does.
        loadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        loadData();
    }

    /**
     * Requests one page at mPageAnchor and appends it; the footer is set to Loading first, so
     * onScroll cannot start a second request while this one is in flight.
     */
    public void loadData() {
        loadingFooter.setState(LoadingFooter.State.Loading);
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        cmd.setPageAnchor(mPageAnchor);
        ListAuthHistoryRequest listGroupRequest = new ListAuthHistoryRequest(AuthorizerecordActivity.this,cmd);
        listGroupRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The footer returns to Idle before any checks, so even a null response leaves
                // scrolling able to retry.
                loadingFooter.setState(LoadingFooter.State.Idle);
                if (request == null || response == null) {
                    return false;
                }
                ListAuthHistoryRestResponse restResponse = (ListAuthHistoryRestResponse) response;
                // A missing response body is treated like the last page, because the anchor
                // becomes null and the footer then switches to TheEnd.
                mPageAnchor = restResponse.getResponse() != null ? restResponse.getResponse().getNextPageAnchor() : null;
                // check data
                if (mPageAnchor == null) {
                    // 标记为全部加载
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                if (restResponse.getResponse() != null && restResponse.getResponse().getDtos() != null) {
                    dataList.addAll(restResponse.getResponse().getDtos());
                }
                // data changed
                authorizerecordAdapter.notifyDataSetChanged();
                // Emptiness is judged on the adapter's count after the append, not on this page's
                // size, so an empty later page keeps the list visible.
                if(authorizerecordAdapter.getCount() == 0){
                    mUiProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,"\u6682\u65e0\u6388\u6743\u8bb0\u5f55", null);
                }else{
                    mUiProgress.loadingSuccess();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                loadingFooter.setState(LoadingFooter.State.Idle);
                // On failure the error page replaces the list only when nothing has been loaded;
                // rows already shown stay in place, and the Idle footer lets another scroll retry.
                if (authorizerecordAdapter.getCount() == 0)
                    mUiProgress.error(R.drawable.uikit_blankpage_empty_icon,"\u6570\u636e\u52a0\u8f7d\u5931\u8d25", null);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // QUIT shows the no-network page only when offline and still empty; every
                    // other QUIT falls back to the content view.
                    case QUIT:
                        loadingFooter.setState(LoadingFooter.State.Idle);
                        if (!TaltevoApp.getNetHelper().isConnected() && authorizerecordAdapter.getCount() == 0)
                            mUiProgress.networkNo();
                        else
                            mUiProgress.loadingSuccess();
                        break;
                }
            }
        });
        executeRequest(listGroupRequest.call());
    }

    /**
     * Tracks whether the current scroll comes from a finger drag; idle clears the flag and fling
     * leaves it unchanged, so a fling right after a drag still counts as user scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(!isUserOperation){
            // ignore none user operation, such as 'smoothScrollToPosition'
            return;
        }
        // Skips while a page is in flight or once the last page has arrived.
        if (loadingFooter.getState() == LoadingFooter.State.Loading || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // Loads the next page once the last visible position reaches the end and the list holds
        // more than its header and footer. For example, first 10, visible 5 and total 15 gives 15
        // >= 15 and loads, while a total of 1 made of the footer alone does not.
        final int lastInScreen = firstVisibleItem + visibleItemCount;
        if (lastInScreen >= totalItemCount && totalItemCount != 0 && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            if (authorizerecordAdapter.getCount() > 0) {
                loadData();
            }
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps the current list. On RESULT_OK the rows are cleared and the
        // adapter notified before reloading, so the appended first page does not duplicate the old
        // rows.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            dataList.clear();
            authorizerecordAdapter.notifyDataSetChanged();
            loadPageAndScrollToTop();
        }
    }
}
