/*
 * Searches door-access log records by keyword and shows them in a paged list. Pressing the
 * keyboard's search key starts a new query. loadData asks OpenDoorRecordViewModel for one page at
 * the current anchor, and parseData appends the returned rows, sets the tip view state and stores
 * the next anchor. The adapter's load-more callback calls loadData again, so mKeyword,
 * mNextPageAnchor and mAclinkLogDTOs together hold the paging state.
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
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.OpenDoorRecordAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.viewmodel.OpenDoorRecordViewModel;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkLogDTO;
import com.taltevo.rest.aclink.AclinkQueryLogResponse;
import com.taltevo.rest.aclink.admin.AclinkQueryLogsRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchOpenDoorActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private static final String TAG = SearchOpenDoorActivity.class.getSimpleName();
    /**
     * Rows shown in the list. parseData appends to it and a new search clears it, and each change
     * is followed by an adapter notify call.
     */
    private List<AclinkLogDTO> mAclinkLogDTOs = new ArrayList<>();
    private OpenDoorRecordAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private NavigatorSearchView searchView;
    /**
     * Anchor for the next page request. It is null before the first page of a search, and null
     * again once the server sends no next anchor.
     */
    private Long mNextPageAnchor;
    private String mKeyword; //搜索关键字
    private UiProgress mUiProgress;
    private OpenDoorRecordViewModel mViewModel;

    /**
     * Starts the screen with no extras, so it always opens with an empty search.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchOpenDoorActivity.class);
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
        // The search bar is built before the list exists.
        initSearchBar();

        mRecyclerView = findViewById(R.id.recycler_view);
        // The tip view is attached after mRecyclerView is looked up, because UiProgress.attach
        // receives the list view.
        initTipView();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new OpenDoorRecordAdapter(mAclinkLogDTOs);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Load-more reads mKeyword when the list reaches its end, so later pages follow the last
        // submitted search and not text typed since.
        mAdapter.setOnLoadMoreListener(() -> loadData(mKeyword), mRecyclerView);
        // A touch that starts on the list hides the keyboard. Returning false leaves the event to
        // the RecyclerView, so scrolling still works.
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
        searchView.setQueryHint("门禁名称");
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (!Utils.isNullString(mKeyword)) {
            searchView.setInputText(mKeyword);
            searchView.setSelection(mKeyword.length());
        }
        // Only the search key is handled. A blank trimmed keyword shows a toast and returns false,
        // which leaves the event unconsumed.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 点击,隐藏键盘(PS:当输入法开启时,手动隐藏键盘后的处理)
                InputMethodManager inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // 搜索
                mKeyword = searchView.getInputText().toString().trim();
                if (Utils.isNullString(mKeyword)) {
                    ToastManager.showToastShort(SearchOpenDoorActivity.this, "请填写门禁名称/所属企业/所属项目");
                    return false;
                } else {
                    // A new search drops the old rows and resets the anchor, so loadData asks for
                    // the first page. For example, after three loaded pages the next search still
                    // starts from a null anchor.
                    mAclinkLogDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                    mNextPageAnchor = null;
                    loadData(mKeyword);
                }
                return true;
            }
            return false;
        });
        searchView.setButtonOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                SearchOpenDoorActivity.this.finish();
            }
        });

        if (getBaseActionBar() != null) {
            getBaseActionBar().setCustomView(searchView);
            getBaseActionBar().setShowDivide(true);
        }
    }

    private void loadData(String keyword) {
        if (TaltevoApp.getNetHelper().isConnected()) {
            // ViewModelProviders returns the same ViewModel for this activity on every call, and
            // observe ties delivery to the activity lifecycle.
            mViewModel = ViewModelProviders.of(this).get(OpenDoorRecordViewModel.class);
            mViewModel.getObservableAclinkLogDTOs(this, keyword, null, mNextPageAnchor).observe(this,
                    restResponse -> parseData(restResponse));
        } else {
            // With no connection nothing is requested, and the tip view shows its blocked state.
            mUiProgress.networkblocked();
        }
    }

    private void parseData(RestResponseBase restResponseBase) {
        // Any code other than 200 is a failure. With no rows shown, the error view replaces the
        // list; otherwise a toast appears and the loaded rows stay visible.
        if(restResponseBase.getErrorCode() != 200) {
            if (mAdapter.getItemCount() == 0) {
                mUiProgress.error();
            } else {
                ToastManager.show(SearchOpenDoorActivity.this, "无法加载，请重试");
            }
            return;
        }
        // A successful response is cast to AclinkQueryLogsRestResponse. A null payload leaves the
        // rows, the anchor and the load-more state unchanged.
        AclinkQueryLogResponse response = ((AclinkQueryLogsRestResponse) restResponseBase).getResponse();
        if (response != null) {
            List<AclinkLogDTO> dtos = response.getDtos();
            if (CollectionUtils.isNotEmpty(dtos)) {
                mAclinkLogDTOs.addAll(dtos);
                // The start position is the list size before the new rows were added. For
                // example, 10 rows plus 5 new gives a start of 10.
                mAdapter.notifyItemRangeInserted(mAclinkLogDTOs.size() - dtos.size(), dtos.size());
            }

            // 第一次加载为空的处理
            if (mNextPageAnchor == null && mAdapter.getItemCount() == 0) {
                // Reached only when the anchor used for this request was null and no rows exist,
                // so a first page with zero results shows the empty view, while an empty later
                // page keeps the earlier rows.
                mUiProgress.loadingSuccessButEmpty();
            } else {
                mUiProgress.loadingSuccess();
            }

            // 设置是否还可以加载更多
            mNextPageAnchor = response.getNextPageAnchor();
            // The anchor has already been replaced by the server's value, so null ends load-more
            // and any other value lets the adapter ask for another page.
            if (mNextPageAnchor != null) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * The three UiProgress.Callback methods take no action here.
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
