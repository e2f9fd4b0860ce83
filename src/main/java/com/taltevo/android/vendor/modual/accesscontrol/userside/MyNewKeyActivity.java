/*
 * Shows the signed-in user's access-control keys as a paged list and opens a key's details when it
 * is tapped. onCreate builds the toolbar, a UiProgress overlay, pull-to-refresh and the adapter,
 * then asks AclinkController for the Bluetooth state. Only when Bluetooth is supported, on and
 * location is granted does refresh() load the first page. Enabling Bluetooth, granting permission,
 * pull-to-refresh and an UpdateEvent from EventBus all lead back to refresh(). Later pages are
 * appended by the load-more listener. Both loaders share mAclinkModels and mNextPageAnchor.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.MyNewKeyAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.userside.event.UpdateEvent;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.vendor.modual.accesscontrol.viewmodel.AclinkModelViewModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The router passes appId as a long intent extra, which the settings menu item reads back.
 */
@Router(value = "access-control/keys", longParams = "appId")
public class MyNewKeyActivity extends BaseFragmentActivity implements UiProgress.Callback, PermissionUtils.PermissionListener {

    /**
     * One request code serves both the Bluetooth-enable intent and the location-permission
     * request, so both result paths end in the same refresh() branch.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Cursor for the next page: null asks for the first page, and each successful response
     * replaces it with that response's anchor.
     */
    private Long mNextPageAnchor;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private UiProgress mUiProgress;
    private MyNewKeyAdapter mAdapter;
    /**
     * Backing list owned by this activity and handed to the adapter; every change to it is
     * followed by a matching adapter notification.
     */
    private List<AclinkModel> mAclinkModels = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * Starts the screen without an appId extra, so the settings item then passes 0.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MyNewKeyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_my_key);

        ImmersionBar.with(this)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .init();

        //标题栏
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // The app bar is sized to the status bar plus two action-bar heights; with a status bar of
        // 63 and an action bar of 147, the height is 63 + 294 = 357.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getStatusBarHeight(this) + DensityUtils.getActionBarHeight(this) * 2));

        // The guard matters because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        CoordinatorLayout layout = findViewById(R.id.main_content);
        mUiProgress = new UiProgress(this, 0, this);
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), layout);
        mUiProgress.loading();

        //列表
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        // The swipe spinner is stopped at once, because refresh() shows its own loading state
        // through mUiProgress.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            mSwipeRefreshLayout.setRefreshing(false);
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ac_divider_transparent));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new MyNewKeyAdapter(mAclinkModels);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int drawableResId = R.drawable.shape_bg_top_rectangle_gradient_blackish_green;
            int colorResId = Color.parseColor("#5CD9D9");
            // position % 4 cycles through four background/colour pairs, so position 6 gives 6 % 4
            // = 2 and takes the orange-gradient pair.
            switch (position % 4){
                case 0:
                    drawableResId = R.drawable.ac_bg_blue_gradient;
                    colorResId = Color.parseColor("#5CD9D9");
                    break;
                case 1:
                    drawableResId = R.drawable.ac_bg_green_gradient;
                    colorResId = Color.parseColor("#E0C088");
                    break;
                case 2:
                    drawableResId = R.drawable.ac_bg_orange_gradient;
                    colorResId = Color.parseColor("#1BB7FF");
                    break;
                case 3:
                    drawableResId = R.drawable.ac_bg_black_gradient;
                    colorResId = Color.parseColor("#FF8B8B");
                    break;
            }
            // The model's DTO and BLE device are taken from the shared list at the clicked
            // position and passed with the chosen styling.
            AclinkModel aclinkModel = mAclinkModels.get(position);
            AccessControlDetailsActivity.actionActivity(this, aclinkModel.getDto(), drawableResId, colorResId, aclinkModel.getBleDevice());
        });

        mAdapter.setOnLoadMoreListener(() -> {
            AclinkModelViewModel aclinkModelViewModel = ViewModelProviders.of(MyNewKeyActivity.this).get(AclinkModelViewModel.class);
            // Requests the page after the stored anchor.
            aclinkModelViewModel.getObservableAclinkModels(this, mNextPageAnchor)
                    .observe(this, (output) -> {

                        // A failure on an empty list shows the full-screen error. With items
                        // already shown, a toast appears and loadMoreFail lets the user retry the
                        // same anchor.
                        if (output.errCode != HttpURLConnection.HTTP_OK) {
                            if (mAdapter.getItemCount() == 0) {
                                mUiProgress.error();
                            } else {
                                ToastManager.show(this, "无法加载，请重试");
                                mAdapter.loadMoreFail();
                            }
                            return;
                        }
                        if (CollectionUtils.isNotEmpty(output.aclinkModels)) {
                            // New items are appended at the old size: with 10 items and 5 new,
                            // notifyItemRangeInserted(10, 5) is called. Unlike refresh(), these
                            // pages are not sorted.
                            int positionStart = mAclinkModels.size();
                            mAclinkModels.addAll(output.aclinkModels);
                            mAdapter.notifyItemRangeInserted(positionStart, output.aclinkModels.size());
                        }

                        // A null anchor means no more pages, so loadMoreEnd stops further
                        // load-more calls.
                        if (output.nextPageAnchor != null) {
                            mNextPageAnchor = output.nextPageAnchor;
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    });
        }, mRecyclerView);

        // The first data load waits for the Bluetooth/permission check.
        requestPermission();
    }

    private void requestPermission() {

        // The callback reports whether BLE is supported, whether the adapter is on, and whether
        // location access is granted. It handles them in that order and stops at the first one
        // that fails.
        AclinkController.instance().checkBluetoothStatus(this, (result, enabled, granted) -> {
            if (!result) {
                mUiProgress.error(R.drawable.entrance_guard_bluetooth_off_icon, "不支持BLE", "");
                return;
            }
            if (!enabled) {  // 蓝牙未开启
                new AlertDialog.Builder(this).setTitle("蓝牙未开启")
                        .setMessage("您需要打开蓝牙来搜索附近门禁")
                        .setPositiveButton(R.string.known, (dialog, which) -> {

                            // The system enable dialog answers in onActivityResult under
                            // REQUEST_ENABLE_BT.
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // 这个方法是发出意图,询问开启蓝牙,当蓝牙开启的时候,回调的方法是onActivityResult
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

                        }).create().show();
            } else if (!granted) { // 位置权限未授权&未打开
                // Reports arrive in onPermissionGranted or onPermissionDenied under
                // REQUEST_ENABLE_BT.
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("使用蓝牙门禁需要在设置中开启本应用的定位权限")
                        .setPositiveButton(R.string.confirm, (dialog, which)
                                -> PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT))
                        .create()
                        .show();
            } else {
                refresh();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accesscontrol_my_keys, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.menu_action_search) {
            SearchKeyActivity.actionActivity(this);
            return true;
        }


        // Waits for the model list, then opens settings with its door DTOs as JSON and the appId
        // extra (0 if absent).
        if (itemId == R.id.menu_action_setting) {
            AclinkModelViewModel aclinkModelViewModel = ViewModelProviders.of(MyNewKeyActivity.this).get(AclinkModelViewModel.class);
            aclinkModelViewModel.getObservableModels()
                    .observe(this, output -> {
                AccessControlSettingActivity.actionActivity(this, GsonHelper.toJson(output.doorAuthLiteDTOs),
                        getIntent().getLongExtra("appId", 0));
            });

            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    /**
     * UiProgress.Callback hooks; this screen takes no extra action after the empty, error or
     * blocked states.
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

    /**
     * Releases the controller and removes the EventBus subscription taken in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AclinkController.instance().destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so refresh runs only after Bluetooth was
        // actually enabled.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ENABLE_BT: {
                refresh();
                break;
            }
        }
    }

    /**
     * Reloads from the first page. The list is cleared and the removal is announced before the
     * request, so stale rows vanish even if the request fails.
     */
    private void refresh() {

        mUiProgress.loading();
        mNextPageAnchor = null;
        int removedCount = mAclinkModels.size();
        mAclinkModels.clear();
        mAdapter.notifyItemRangeRemoved(0, removedCount);
        AclinkModelViewModel aclinkModelViewModel = ViewModelProviders.of(MyNewKeyActivity.this).get(AclinkModelViewModel.class);
        aclinkModelViewModel.getObservableAclinkModels(this, mNextPageAnchor)
                .observe(this, (output) -> {

                    // Unlike load-more, a failure here doesn't call loadMoreFail, and a later
                    // refresh is the retry.
                    if (output.errCode != HttpURLConnection.HTTP_OK) {
                        if (mAdapter.getItemCount() == 0) {
                            mUiProgress.error();
                        } else {
                            ToastManager.show(this, "无法加载，请重试");
                        }
                        return;
                    }
                    if (CollectionUtils.isNotEmpty(output.aclinkModels)) {
                        mAclinkModels.addAll(output.aclinkModels);
                        // The first page is sorted with AclinkModel's natural ordering before
                        // being handed to the adapter.
                        Collections.sort(mAclinkModels);
                        mAdapter.setNewData(mAclinkModels);
                    }

                    // An empty result shows the empty state, and any item shows the content.
                    if (mAdapter.getItemCount() == 0) {
                        mUiProgress.loadingSuccessButEmpty();
                    } else {
                        mUiProgress.loadingSuccess();
                    }

                    // Stores the cursor so the load-more listener continues after this page, or
                    // ends paging when there is none.
                    if (output.nextPageAnchor != null) {
                        mNextPageAnchor = output.nextPageAnchor;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                });
    }

    /**
     * Delivered on the main thread, so refresh() may touch views directly. Any non-null event
     * reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        if (event != null) {
            refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When PermissionUtils reports the result as handled, the base class is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // A granted location permission under the shared code starts the first load.
        switch (requestCode) {
            case REQUEST_ENABLE_BT: {
                refresh();
                break;
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denial shows a dialog labelled with the app name for this request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }



}
