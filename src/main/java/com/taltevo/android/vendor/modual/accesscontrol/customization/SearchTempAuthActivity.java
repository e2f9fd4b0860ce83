/*
 * Searches temporary door-authorization records by keyword and pages through them in a list. A
 * search-key press clears the old results, shows the loading state and calls loadData. loadData
 * requests one page from TempAuthRecordViewModel using the stored anchor, and parseData appends
 * the rows, updates the tip view and saves the next anchor. The adapter's load-more callback
 * repeats loadData with the same keyword until the server returns no anchor.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.TempAuthRecordAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.viewmodel.TempAuthRecordViewModel;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthDTO;
import com.taltevo.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.rest.aclink.ListDoorAuthResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchTempAuthActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private static final String TAG = SearchTempAuthActivity.class.getSimpleName();
    /**
     * Backing rows for the adapter. Searches clear this list and parseData appends to it, each
     * followed by an adapter notify call.
     */
    private List<DoorAuthDTO> mDoorAuthDTOS = new ArrayList<>();
    private TempAuthRecordAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private NavigatorSearchView searchView;
    /**
     * Paging cursor. Null means the next request fetches the first page.
     */
    private Long mNextPageAnchor;
    private String mKeyword; //搜索关键字
    private UiProgress mUiProgress;
    private TempAuthRecordViewModel mViewModel;

    /**
     * Opens the search with no extras; the keyword starts unset.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchTempAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_search_temp_auth);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initView();
    }

    private void initView() {
        initSearchBar();

        mRecyclerView = findViewById(R.id.recycler_view);
        // The list view must be found before this call, because UiProgress attaches to it inside
        // root_container.
        initTipView();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new TempAuthRecordAdapter(mDoorAuthDTOS);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Each load-more uses the last submitted keyword stored in mKeyword, so text edited
        // without pressing search does not change later pages.
        mAdapter.setOnLoadMoreListener(() -> loadData(mKeyword), mRecyclerView);
        // Hides the keyboard when a touch begins on the list. Returning false keeps scrolling and
        // item touches working.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                InputMethodManager imm =  (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });
    }

    private void initTipView() {
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(R.id.root_container), mRecyclerView);
    }

    private void initSearchBar() {
        searchView = new NavigatorSearchView(this);
        searchView.setColorFilter(0xffC8C7CC, PorterDuff.Mode.MULTIPLY);
        searchView.setQueryHint("被授权人姓名/手机号码/门禁名称");
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (!Utils.isNullString(mKeyword)) {
            searchView.setInputText(mKeyword);
            searchView.setSelection(mKeyword.length());
        }
        // Handles only the search IME action. The input is trimmed, and an empty result shows a
        // toast and returns false instead of searching.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 点击,隐藏键盘(PS:当输入法开启时,手动隐藏键盘后的处理)
                InputMethodManager inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // 搜索
                mKeyword = searchView.getInputText().toString().trim();
                if (Utils.isNullString(mKeyword)) {
                    ToastManager.showToastShort(SearchTempAuthActivity.this, "请填写门禁名称/所属企业/所属项目");
                    return false;
                } else {
                    // Clearing the rows and nulling the anchor makes the new keyword start at its
                    // first page rather than after the previous search's last anchor.
                    mDoorAuthDTOS.clear();
                    mAdapter.notifyDataSetChanged();
                    mNextPageAnchor = null;
                    // The loading view shows until parseData or the offline branch in loadData
                    // replaces it.
                    mUiProgress.loading();//触发loading效果
                    loadData(mKeyword);
                }
                return true;
            }
            return false;
        });
        searchView.setButtonOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                SearchTempAuthActivity.this.finish();
            }
        });

        if (getBaseActionBar() != null) {
            getBaseActionBar().setCustomView(searchView);
            getBaseActionBar().setShowDivide(true);
        }
    }

    private void loadData(String keyword) {
        if (TaltevoApp.getNetHelper().isConnected()) {
            // Every call gets the same activity-scoped ViewModel and adds an observer bound to
            // this activity's lifecycle.
            mViewModel = ViewModelProviders.of(this).get(TempAuthRecordViewModel.class);
            mViewModel.getObservableDoorAuthDTOs(this, keyword, null, mNextPageAnchor).observe(this,
                    restResponse -> parseData(restResponse));
        } else {
            // Offline requests are skipped and the tip view switches to its network-blocked state.
            mUiProgress.networkblocked();
        }
    }

    private void parseData(RestResponseBase restResponseBase) {
        // A code other than 200 shows the full error view only when the list is empty. If rows are
        // already loaded, for example on a failed second page, a toast appears and the rows stay.
        if(restResponseBase.getErrorCode() != 200) {
            if (mAdapter.getItemCount() == 0) {
                mUiProgress.error();
            } else {
                ToastManager.show(SearchTempAuthActivity.this, "无法加载，请重试");
            }
            return;
        }
        // The success body is cast to ListAuthHistoryRestResponse. If its payload is null, nothing
        // in the list or paging state changes.
        ListDoorAuthResponse response = ((ListAuthHistoryRestResponse) restResponseBase).getResponse();
        if (response != null) {
            List<DoorAuthDTO> dtos = response.getDtos();
            if (CollectionUtils.isNotEmpty(dtos)) {
                mDoorAuthDTOS.addAll(dtos);
                // The start index is the list size before addAll. For example, 0 old rows plus 5
                // new gives a start of 0.
                mAdapter.notifyItemRangeInserted(mDoorAuthDTOS.size() - dtos.size(), dtos.size());
            }

            // 第一次加载为空的处理
            if (mNextPageAnchor == null && mAdapter.getItemCount() == 0) {
                // The old anchor is still in place here, so this branch means a first-page request
                // that left the list empty.
                mUiProgress.loadingSuccessButEmpty();
            } else {
                mUiProgress.loadingSuccess();
            }

            // 设置是否还可以加载更多
            mNextPageAnchor = response.getNextPageAnchor();
            // After storing the new anchor, a non-null value marks load-more complete so another
            // page can load, and null marks the end of the results.
            if (mNextPageAnchor != null) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * UiProgress.Callback hooks, left without behaviour here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }
}
