/*
 * Shows door-open log records in a paged list, with a drop-down filter for authorization type. A
 * view model supplies a LiveData for each request; parseData appends each page to mAclinkLogDTOs,
 * updates the UiProgress state and tells the adapter whether more pages exist. mAuthType and
 * mNextPageAnchor are the shared request state. Choosing a filter clears the list and the anchor
 * and requests the first page again, and the adapter's load-more listener requests the page after
 * mNextPageAnchor.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.ListDropDownAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.OpenDoorRecordAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.viewmodel.OpenDoorRecordViewModel;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkLogDTO;
import com.taltevo.rest.aclink.AclinkQueryLogResponse;
import com.taltevo.rest.aclink.DoorAuthType;
import com.taltevo.rest.aclink.admin.AclinkQueryLogsRestResponse;
import com.gyf.immersionbar.ImmersionBar;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OpenDoorRecordActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private DropDownMenu mDropDownMenu;
    private RecyclerView mRecyclerView;

    private List<AclinkLogDTO> mAclinkLogDTOs = new ArrayList<>();
    private OpenDoorRecordViewModel mViewModel;
    private OpenDoorRecordAdapter mAdapter;

    /**
     * Null means no filter; otherwise it holds the code of the chosen DoorAuthType.
     */
    private Byte mAuthType;
    /**
     * Null asks for the first page; after each response it holds the anchor the server returned.
     */
    private Long mNextPageAnchor;

    private UiProgress mUiProgress;

    public static void actionActivity(Context context) {
        Intent to = new Intent(context, OpenDoorRecordActivity.class);
        context.startActivity(to);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_drop_down_menu);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // initDropDownMenu must run first, because parseData uses mAdapter and mUiProgress, which
        // it creates.
        initDropDownMenu();
        mViewModel = ViewModelProviders.of(this).get(OpenDoorRecordViewModel.class);

        // The first request has no filter and no anchor, so it loads the first page of all
        // records.
        LiveData<RestResponseBase> liveData = mViewModel.getObservableAclinkLogDTOs(this, "",
                mAuthType, mNextPageAnchor);

        liveData.observe(this, this::parseData);
    }

    /**
     * Appends one page of logs. A non-200 code with rows already shown displays a toast, marks the
     * load-more as failed and keeps the list.
     */
    private void parseData(RestResponseBase response) {
        // With no rows yet, the error view replaces the list and the load-more state is left
        // unchanged.
        if (response.getErrorCode() != 200) {
            if (mAdapter.getItemCount() == 0) {
                mUiProgress.error();
            } else {
                ToastManager.show(this, "无法加载，请重试");
                mAdapter.loadMoreFail();
                return;
            }
        } else {
            AclinkQueryLogResponse aclinkQueryLogResponse = ((AclinkQueryLogsRestResponse) response).getResponse();

            if (aclinkQueryLogResponse != null) {
                List<AclinkLogDTO> aclinkLogDTOs = aclinkQueryLogResponse.getDtos();
                if (CollectionUtils.isNotEmpty(aclinkLogDTOs)) {
                    mAclinkLogDTOs.addAll(aclinkLogDTOs);
                    // This notify comes after addAll, so its start index is the new size minus the
                    // added rows, which is the first inserted row.
                    mAdapter.notifyItemRangeInserted(mAclinkLogDTOs.size() - aclinkLogDTOs.size(), aclinkLogDTOs.size());
                }
                // mNextPageAnchor still holds the anchor this request was sent with, so the empty
                // view appears only when a first-page request left the list empty.
                if (mNextPageAnchor == null && mAdapter.getItemCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty();
                } else {
                    mUiProgress.loadingSuccess();
                }
                // A null next anchor ends load-more; otherwise the adapter is readied for another
                // page.
                mNextPageAnchor = aclinkQueryLogResponse.getNextPageAnchor();
                if (mNextPageAnchor != null) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }
    }

    private void initDropDownMenu() {
        mDropDownMenu = findViewById(R.id.dropDownMenu);

        //init dropDownMenu View
        ArrayList<View> mViews = new ArrayList<>(1);
        // The click handler maps entry positions to the filter: 0 clears it, and 1 and 2 pick the
        // FOREVER and TEMPERATE codes.
        String[] mTabEntries = new String[]{"全部", "常规授权", "临时授权"};
        ArrayList<String> mTabTitle = new ArrayList<>(1);
        mTabTitle.add("授权类型");

        //init dropDownMenu view
        ListView typeListView = new ListView(this);
        typeListView.setDividerHeight(0);
        final ListDropDownAdapter mListTypeAdapter = new ListDropDownAdapter(this, Arrays.asList(mTabEntries));
        typeListView.setAdapter(mListTypeAdapter);

        mViews.add(typeListView);
        typeListView.setOnItemClickListener((parent, view, position, id) -> {
            mListTypeAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(mTabEntries[position]);
            mDropDownMenu.closeMenu();

            switch (position) {
                case 0:
                    mAuthType = null;
                    break;
                case 1:
                    mAuthType = DoorAuthType.FOREVER.getCode();
                    break;
                case 2:
                    mAuthType = DoorAuthType.TEMPERATE.getCode();
            }
            // Clearing the list and the anchor before the request makes the new filter start at
            // its first page instead of appending to the old results.
            mAclinkLogDTOs.clear();
            mAdapter.notifyDataSetChanged();
            mNextPageAnchor = null;
            mUiProgress.loading();

            // Each filter choice observes a new LiveData for its request, with this activity as
            // the lifecycle owner.
            mViewModel.getObservableAclinkLogDTOs(this, "", mAuthType, mNextPageAnchor).observe(this, this::parseData);
        });

        // Inflated without a parent, because DropDownMenu takes it as the content view below its
        // tab.
        View mContentView = LayoutInflater.from(this).inflate(R.layout.ac_activity_temp_auth_record, null);
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new OpenDoorRecordAdapter(mAclinkLogDTOs);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Load-more reuses the current filter and mNextPageAnchor, so it asks for the page after
        // the last one parsed.
        mAdapter.setOnLoadMoreListener(() -> {

            LiveData<RestResponseBase> liveData = mViewModel.getObservableAclinkLogDTOs(this, "",
                    mAuthType, mNextPageAnchor);

            liveData.observe(this, this::parseData);
        }, mRecyclerView);

        //init dropDownMenu
        mDropDownMenu.setDropDownMenu(mTabTitle, mViews, mContentView);

        mUiProgress = new UiProgress(this, this);
        // UiProgress covers the root container and switches the recycler view with its loading,
        // empty or error views.
        mUiProgress.attach((ViewGroup) mContentView.findViewById(R.id.root_container), mRecyclerView);
        mUiProgress.loading();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    /**
     * The search item opens the open-door search screen; other items are passed to the base class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                SearchOpenDoorActivity.actionActivity(this);
                return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    /**
     * No extra action follows the UiProgress error, empty or network-blocked views.
     */
    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

}
