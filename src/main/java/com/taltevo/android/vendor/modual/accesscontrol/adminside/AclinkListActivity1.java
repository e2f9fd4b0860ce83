/*
 * Shows an administrator the BLE access-control devices found by a scan and loads the user's door
 * authorisations. onCreate builds the views, puts the page in a loading state and sends three
 * requests through mHandler, whose callbacks come back here and are routed by request id.
 * Completion of request 50 shows the scan-activate menu item and starts the scan. Each scan
 * refills mScanList, the list behind the adapter, and then matches cached door authorisations to
 * scanned devices by MAC into mAuthScanData. Request 1 writes the fetched authorisations into that
 * same cache for later scans. Pull-to-refresh and a successful activation event both clear the
 * list and scan again.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter.AcListAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.UserNewKey;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkUtil;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理员添加新设备及列表展示
 */
@Router(value = {"access-manage/index"}, stringParams = {"displayName"}, longParams = {"appId"})
public class AclinkListActivity1 extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, UiProgress.Callback {
    // Kept as the request code for both the Bluetooth-enable intent and the location-permission
    // request, so a RESULT_OK for it in onActivityResult starts a new scan.
    private static final String EXTRA_TYPE = "type";
    private static final String TAG = AclinkListActivity1.class.getName();
    private static final int REQUEST_ENABLE_BT = 1;


    private LinearLayout mContainer;
    private RecyclerView mRecyclerView;
    private ProgressBar mScanProgress;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private UiProgress mUiProgress;
    private AcListAdapter mAdapter;
    // Backing list handed to the adapter, so it must be cleared and refilled in place rather than
    // replaced; every change is followed by notifyDataSetChanged.
    private ArrayList<BleDevice> mScanList = new ArrayList<>();
    private FrameLayout mTopLayout;

    // False until request 50 completes; read by onPrepareOptionsMenu each time the menu is
    // rebuilt.
    private boolean isMenuVisible;
    private MenuItem menuItem;

    private long mUserId;
    // Authorisation models built from either the server list or the cached key, sorted by
    // AclinkModel's own ordering.
    private List<AclinkModel> mAuthScanData = new ArrayList<>();
    private ArrayList<DoorAuthLiteDTO> mDtos = new ArrayList<>();
    private TextView mTvActiveNotice;
    private String mActiveNoticeUrl;

    // Bridges the request handler to this activity: the four request callbacks are forwarded to
    // the private methods below, while cancel, progress and requestForResult do nothing here.
    private AccessControlHandler mHandler = new AccessControlHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String message) {
            return onRequestError(request, errorCode, message);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            onRequestStateChanged(request, state);
        }

        @Override
        public void cancel(Request request) {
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
    };

    // Starts the page with no extras, so loadData reads appId as 0.
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AclinkListActivity1.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_aclink_list);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // The title is set only when mActionBarTitle holds text; otherwise the default title
        // stays.
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        initView();
        // Data loading starts after initView because the request callbacks use mAdapter and
        // mUiProgress.
        loadData();
    }

    private void initView() {
        mContainer = findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recycler_view);
        mScanProgress = findViewById(R.id.progress_scan);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.swiperefresh_color_scheme));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mTvActiveNotice = findViewById(R.id.tv_active_notice);
        mTvActiveNotice.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The notice URL arrives from request 44, so taps before that response, or after
                // an empty one, do nothing.
                if (!TextUtils.isEmpty(mActiveNoticeUrl)) {
                    UrlHandler.redirect(AclinkListActivity1.this, mActiveNoticeUrl);
                }
            }
        });

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new AcListAdapter(mScanList);
        // The adapter is bound to mScanList, so tapping row n opens the detail page for the
        // BleDevice at index n of that list.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            AclinkMsgActivity.actionActivity(AclinkListActivity1.this, (BleDevice) adapter.getItem(position));
        });

        mTopLayout = findViewById(R.id.activity_accesscontrol_keys);
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach(mTopLayout, mContainer);
        // The page stays in the loading state until a scan stops or request 1, 50 or 44 reports an
        // error or quit state.
        mUiProgress.loading();
    }

    private void scan() {

        // Each failed check shows one message and leaves the callback; Bluetooth off and location
        // permission off open dialogs whose confirm buttons request enabling or permission with
        // REQUEST_ENABLE_BT.
        AclinkController.instance().checkBluetoothStatus(
                this, (isSupported, isEnabled, hasLocationPermission) -> {
                    if (!isSupported) {
                        ToastManager.showToastShort(AclinkListActivity1.this, "不支持BLE");
                        return;
                    }
                    if (!isEnabled) {
                        /* BLE开关没打开 */
                        AlertDialog bleStatusDialog = new AlertDialog.Builder(AclinkListActivity1.this)
                                .setTitle("蓝牙未开启")
                                .setMessage("你需要打开蓝牙来配置门禁")
                                .setPositiveButton(R.string.confirm, (dialog, which) -> startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT))
                                .create();
                        bleStatusDialog.show();
                        return;
                    }
                    if (!hasLocationPermission) {
                        /* BLE定位权限没打开 */
                        AlertDialog locationStatusDialog = new AlertDialog.Builder(AclinkListActivity1.this)
                                .setTitle("提示")
                                .setMessage("使用蓝牙门禁需要在设置中开启本应用的定位权限")
                                .setPositiveButton(R.string.confirm, (dialog, which) -> PermissionUtils.requestPermissions(AclinkListActivity1.this, PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT))
                                .create();
                        locationStatusDialog.show();
                        return;
                    }
                });


        // This scan call is made right after the status check call, not from inside its callback,
        // so the early returns above do not stop it.
        AclinkController.instance().scan(new AclinkController.ScanCallback() {


            @Override
            public void scanStart() {
                mScanProgress.setVisibility(View.VISIBLE);
                // The list is emptied here without notifying the adapter; rows are refreshed only
                // once, in scanStop.
                mScanList.clear();
                Log.i("xxxscan00...", "start.........");
            }

            @Override
            public void scanResult(BleDevice device) {
                Log.i("xxxscan00...", "scanResult.........");
                // Only devices that AclinkUtil accepts as access-control devices are kept; the
                // rest are dropped.
                if (AclinkUtil.isAclink(device)) {
                    Log.i("xxxscan11...", device.getMac() + "...." + device.getName());
                    mScanList.add(device);
                }
            }

            @Override
            public void scanStop() {
                mScanProgress.setVisibility(View.GONE);
                Log.i("xxxscan00...", "stop.........");
                // The adapter is refreshed once the scan ends, so all found devices appear
                // together.
                mAdapter.notifyDataSetChanged();

                // An empty result shows the "no devices found" page rather than an empty list.
                if (mAdapter.getItemCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_key_list_none_img,
                            "暂未找到任何门禁设备", "");
                } else {
                    mUiProgress.loadingSuccess();
                }
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);


                // The cached key is the one written when request 1 completes; without it the
                // matching step is skipped.
                UserNewKey userNewKey = CacheAccessControl.loadUserNewKey(AclinkListActivity1.this);
                if (userNewKey == null) {
                    return;
                }
                long mAuthKeyUserId = userNewKey.getUserId();

                List<DoorAuthLiteDTO> cacheAuths = userNewKey.getAuths();
                final UserInfo userInfo = UserCacheSupport.get(AclinkListActivity1.this);
                // Matching needs a non-empty cached list and a signed-in user with an id.
                if (cacheAuths != null && cacheAuths.size() != 0 && userInfo != null && userInfo.getId() != null) {

                    // Cached authorisations are used only if they were stored for the user now
                    // signed in; a key cached under another account, or under id 0 when no user
                    // was known, is ignored.
                    if (userInfo.getId() == mAuthKeyUserId) {
                        mAuthScanData.clear();

                        // For each cached authorisation a model is built, and a scanned device
                        // whose MAC equals the hardware id is attached. For example, with auths
                        // for hardware A and B and a scan that found only A, both models are added
                        // but only A's carries a device. If several scanned devices share a MAC,
                        // the last one wins.
                        for (DoorAuthLiteDTO doorAuthDTO : cacheAuths) {
                            AclinkModel AclinkModel = new AclinkModel();
                            AclinkModel.setDto(doorAuthDTO);
                            for (BleDevice bleDevice : mScanList) {
                                if (((bleDevice.getMac()).equals(AclinkModel.getDto().getHardwareId()))) {
                                    AclinkModel.setBleDevice(bleDevice);
                                }
                            }
                            mAuthScanData.add(AclinkModel);
                        }
                        // Sorting follows AclinkModel's compareTo, so the order depends on what
                        // that model compares.
                        Collections.sort(mAuthScanData);
                        Log.i("ccccccccc00..", "notifyChangeeeeeeee");
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_accesscontrol_list, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every invalidateOptionsMenu, so the item's visibility always follows
        // isMenuVisible.
        menuItem = menu.findItem(R.id.action_scan_active);
        menuItem.setVisible(isMenuVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_scan_active) {
            // Opens the activation page with mode 2 and no device.
            AclinkActiveActivity1.actionActivity(this, null, 2);
            return true;
        }
        if (id == R.id.menu_action_notice) {
            if (!TextUtils.isEmpty(mActiveNoticeUrl)) {
                UrlHandler.redirect(this, mActiveNoticeUrl);
            }
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    // mUserId stays 0 when no user, or no user id, is cached, and the key stored by request 1 then
    // carries user id 0.
    public void loadData() {
        UserInfo userInfo = UserCacheSupport.get(this);
        if (userInfo != null && userInfo.getId() != null) {
            mUserId = userInfo.getId();
        }
        Log.i("xxxssss...", "00000000000");
        // appId falls back to 0 when the extra is absent, for example when opened through
        // actionActivity.
        long appId = getIntent().getLongExtra("appId", 0);
        mHandler.checkAclinkPrivilege(appId);
        mHandler.listUserAuth();
        mHandler.getActiveIntroUrl();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result rescans; a refused Bluetooth request leaves the current list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ENABLE_BT:
                    scan();
                    break;
            }
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {

        // Responses are told apart by request id: 1 carries the user's authorisation list, 50
        // grants access to the page, and 44 carries the notice URL.
        switch (request.getId()) {
            case 1:
                if (response != null) {
                    // The cast requires the response's auth list to be an ArrayList; mDtos may
                    // also be null here.
                    mDtos = (ArrayList<DoorAuthLiteDTO>) ((ListUserAuthRestResponse) response).getResponse().getAuths();

                    // A null or empty list leaves the previous mAuthScanData in place instead of
                    // clearing it.
                    if (CollectionUtils.isNotEmpty(mDtos)) {
                        mAuthScanData.clear();
                        for (DoorAuthLiteDTO doorAuthDTO : mDtos) {
                            AclinkModel aclinkModel = new AclinkModel();
                            aclinkModel.setDto(doorAuthDTO);

                            mAuthScanData.add(aclinkModel);
                        }
                        Collections.sort(mAuthScanData);
                        Log.i("ccccccccc11..", "notifyChangeeeeeeee");
                    }
                    // The key is cached even when the list is null or empty. scanStop's null and
                    // size checks then skip matching for it.
                    UserNewKey Key = new UserNewKey();
                    Key.setAuths(mDtos);
                    Key.setUserId(mUserId);
                    CacheAccessControl.cacheNewDoorkey(this, Key);
                }
                break;

            case 50:
                // Access was granted, so the scan menu item is shown and the first scan begins; no
                // scan runs before this point.
                isMenuVisible = true;
                invalidateOptionsMenu();
                scan();

                break;
            case 44:
                if (response != null) {
                    mActiveNoticeUrl = ((StringRestResponse) response).getResponse();
                }
                break;
        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String message) {

        int requestId = request.getId();

        switch (requestId) {

            case 50:
                // Error code 10016 shows the no-permission page, and every other error for request
                // 50 shows a generic load-failure page.
                if (errorCode == 10016) {
                    mUiProgress.error(R.drawable.uikit_blankpage_only_inside_icon,
                            "抱歉，您没有足够的权限", "");
                } else {
                    mUiProgress.error(R.drawable.entrance_guard_key_list_none_img,
                            "数据加载失败",
                            "");
                }
                // Only request 50 returns true; request 1 and all other ids fall through to false.
                return true;
            case 1:
                // A failure of request 1 replaces the page only while the device list is empty, so
                // scanned rows stay visible.
                if (mAdapter.getItemCount() == 0) {
                    mUiProgress.error(R.drawable.entrance_guard_key_list_none_img,
                            "数据加载失败",
                            "");
                }
                break;
        }

        return false;
    }


    private void onRequestStateChanged(final RestRequestBase request, final RestRequestBase.RestState state) {

        int requestId = request.getId();
        // Only requests 1 and 50 change the page state, and only for the QUIT state.
        if (requestId == 1 || requestId == 50) {
            switch (state) {
                case QUIT:
                    // With no network and no rows the network-unavailable page is shown; in every
                    // other case the content is shown, which replaces any empty state set by
                    // scanStop.
                    if (!TaltevoApp.getNetHelper().isConnected()
                            && mAdapter.getItemCount() == 0) {
                        mUiProgress.networkNo();
                    } else {
                        mUiProgress.loadingSuccess();
                    }
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the shared AclinkController instance when the page is destroyed.
        AclinkController.instance().destroy();
    }

    @Override
    public void onRefresh() {
        // 刷新使用
        mScanList.clear();
        mAdapter.notifyDataSetChanged();
        scan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent activeResultEvent) {
        // A null event or a failed activation is ignored; only a successful one triggers a fresh
        // scan.
        if (activeResultEvent != null && activeResultEvent.isSuccess()) {
            // 新增激活设备后，重新扫描设备
            mScanList.clear();
            mAdapter.notifyDataSetChanged();
            scan();
        }
    }

    // Callback from UiProgress after its empty state; it does nothing here.
    @Override
    public void todoAfterEmpty() {

    }

    // Callback from UiProgress after its error state; it does nothing here.
    @Override
    public void todoAfterError() {

    }

    // Callback from UiProgress after its network-blocked state; it does nothing here.
    @Override
    public void todoAfterNetworkBlocked() {

    }
}
