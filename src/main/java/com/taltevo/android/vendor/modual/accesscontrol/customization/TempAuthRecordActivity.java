/*
 * Lists the user's temporary door authorisations with anchor-based paging. onCreate sets up the
 * RecyclerView, an adapter over the shared mDoorAuthDTOS list and a UiProgress state view, then
 * calls loadData for the first page. loadData asks TempAuthRecordViewModel for the page after
 * mNextPageAnchor. parseData appends the rows, chooses the content, empty or error view and stores
 * the next anchor. That anchor decides whether the adapter keeps offering load-more. The
 * UiProgress retry callbacks run loadData again with the stored anchor.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.TempAuthRecordAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.viewmodel.TempAuthRecordViewModel;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthDTO;
import com.taltevo.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.rest.aclink.ListDoorAuthResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时授权记录: the temporary authorisations the user gave, a page at a time.
 */
public class TempAuthRecordActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * The adapter is built over this same list, so rows are added by appending here and notifying
     * the adapter; the list object is never replaced.
     */
    private final List<DoorAuthDTO> mDoorAuthDTOS = new ArrayList<>();
    private TempAuthRecordAdapter mAdapter;
    private UiProgress mUiProgress;
    /**
     * Null before the first page, so the first request carries no anchor. parseData overwrites it
     * from each successful response.
     */
    private Long mNextPageAnchor;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, TempAuthRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_temp_auth_list);
        setTitle("临时授权记录");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TempAuthRecordAdapter(mDoorAuthDTOS);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnLoadMoreListener(this::loadData, recyclerView);
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(R.id.root_container), recyclerView);
        // The full-screen loading state covers only the first request; later pages come in through
        // the adapter's load-more listener.
        mUiProgress.loading();
        loadData();
    }

    private void loadData() {
        // When offline, no request is made and the network-blocked view is shown; its retry
        // callback comes back here.
        if (TaltevoApp.getNetHelper().isConnected()) {
            ViewModelProviders.of(this).get(TempAuthRecordViewModel.class)
                    .getObservableDoorAuthDTOs(this, null, null, mNextPageAnchor).observe(this, this::parseData);
        } else {
            mUiProgress.networkblocked();
        }
    }

    private void parseData(RestResponseBase restResponseBase) {
        // A failed first page replaces the screen with the error view. A failure on a later page
        // keeps the rows already shown and only shows a toast.
        if (restResponseBase.getErrorCode() != 200) {
            if (mAdapter.getItemCount() == 0) {
                mUiProgress.error();
            } else {
                ToastManager.show(this, "无法加载，请重试");
            }
            return;
        }
        ListDoorAuthResponse response = ((ListAuthHistoryRestResponse) restResponseBase).getResponse();
        if (response == null) {
            mUiProgress.loadingSuccessButEmpty();
            return;
        }
        List<DoorAuthDTO> dtos = response.getDtos();
        if (dtos != null && !dtos.isEmpty()) {
            // Earlier pages are kept. For example, with 20 rows shown and 10 new ones, start is 20
            // and rows 20 to 29 are announced as inserted.
            int start = mDoorAuthDTOS.size();
            mDoorAuthDTOS.addAll(dtos);
            mAdapter.notifyItemRangeInserted(start, dtos.size());
        }
        if (mAdapter.getItemCount() == 0) {
            mUiProgress.loadingSuccessButEmpty();
        } else {
            mUiProgress.loadingSuccess();
        }
        // A non-null anchor marks this load as complete so the next scroll can request more. A
        // null anchor tells the adapter that loading has ended.
        mNextPageAnchor = response.getNextPageAnchor();
        if (mNextPageAnchor != null) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Error retry shows the loading state again and repeats the request with the same anchor,
        // so the failed page is asked for again.
        mUiProgress.loading();
        loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mUiProgress.loading();
        loadData();
    }
}
