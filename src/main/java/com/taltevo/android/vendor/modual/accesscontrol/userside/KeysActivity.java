/*
 * Shows the signed-in user's door-access keys as a list by merging door authorizations from a
 * network request with access-control devices found in a Bluetooth LE scan. onCreate builds the
 * views, then starts the key request, the face-status request and the scan. Each REST reply comes
 * back through onRestComplete, told apart by the id set on its request. Both the key reply and the
 * end of a scan rebuild mAuthScanData, the list given to the adapter, so whichever finishes last
 * sets what is shown. The key reply also caches the authorizations with the user id, and scanStop
 * reads that cache rather than mDtos.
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
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.ShotFaceActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.KeysAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.UserNewKey;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.GetPhotoSyncResultRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.ListUserAuthRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.GetPhotoSyncResultResponse;
import com.taltevo.rest.aclink.GetPhotoSyncResultRestResponse;
import com.taltevo.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own scroll listener, UiProgress callback and REST callback, so every request it
 * sends is recognised only by the id set on it.
 */
public class KeysActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, UiProgress.Callback, RestCallback{

    /**
     * Adapter created in initView over mAuthScanData; its count decides between the empty, error
     * and success views.
     */
    KeysAdapter keyAdapter;
    /**
     * 开锁功能：扫描到的蓝牙门禁，用list存取
     * 当前账号的蓝牙门禁权限，以List<AclinkModel>存放
     */
    ArrayList<BleDevice> mScanList = new ArrayList<>();
    List<AclinkModel> mAuthScanData = new ArrayList<>();
    /**
     * Request code for the enable-Bluetooth intent; the location-permission request in scan reuses
     * the same value.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final String TAG = "KeysActivity";

    /**
     * 门禁功能
     * 当前账号的所有门禁权限，以DoorAuthLiteDTO存放
     */
    private   ArrayList<DoorAuthLiteDTO> mDtos = new ArrayList<DoorAuthLiteDTO>();

    /**
     * UI相关
     */
    private FrameLayout mTopLayout;
    private UiProgress mUiProgress;
    private LinearLayout mContainer;
    private ListView listView;
    private boolean isUserOperation;    //防止初始化回调刷新
    private LoadingFooter loadingFooter;

    /**
     * 人脸识别相关
     */
    private LinearLayout mLayoutTips;
    /**
     * Face sync status from the last face-status reply, 0 when the reply carried none; it sets the
     * tips bar's visibility and is passed to the settings screen.
     */
    private byte mFaceStatus;
    /**
     * The REST callbacks tell replies apart by the first two ids; the third is the face-capture
     * activity request.
     */
    private static final int REQUEST_KEYS = 2;
    private static final int REQUEST_FACE_STATUS = 3;
    private static final int REQUEST_SHOT_RESULT = 4;
    /**
     * Current user's id, taken from the user cache in loadData and stored with the cached
     * authorizations; it stays 0 if the cache has no user with an id.
     */
    private long mUserId;

    /**
     * Starts this screen without extras, matching parseArguments, which reads nothing.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, KeysActivity.class);
        context.startActivity(intent);
    }

    /**
     * Paging anchor; while it is null, loadData marks the footer TheEnd, which makes onScroll
     * return before its bottom check.
     */
    private Long mPageAnchor = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_keys);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_155)
                .init();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.sdk_color_155)));
        }
        // initView must run before loadData and scan, because they use the loadingFooter,
        // keyAdapter and mLayoutTips it creates.
        parseArguments();
        initView();
        loadData();
        loadFaceStatus();
        scan();
    }

    /**
     * Checks BLE support, whether Bluetooth is on, and the location permission, in that order,
     * stopping at the first failure with a toast or dialog; only when all three pass does it start
     * scanning.
     */
    private void scan() {
        final KeysActivity activity = this;
        AclinkController.instance().checkBluetoothStatus(this, (supported, enabled, permissionGranted) -> {

            if (!supported) {
                ToastManager.showToastShort(activity, "不支持BLE");
                return;
            }

            // Turning Bluetooth on comes back through onActivityResult, which calls scan again on
            // RESULT_OK.
            if (!enabled) {
                ToastManager.showToastShort(activity, "没打开蓝牙");
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("打开蓝牙，以使用蓝牙门禁")
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                        })
                        .create()
                        .show();
                return;
            }

            if (!permissionGranted) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("使用蓝牙门禁需要在设置中开启本应用的定位权限")
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT);
                        })
                        .create()
                        .show();
                return;
            }

            // Scan results are appended to mScanList as they arrive; mapping them to keys happens
            // once, when the scan stops.
            AclinkController.instance().scan(new AclinkController.ScanCallback() {
                @Override
                public void scanStart() {
                }

                @Override
                public void scanStop() {
                    //当前是否已经获取了用户的auth信息
                    UserNewKey userNewKey = CacheAccessControl.loadUserNewKey(activity);
                    if (userNewKey == null) {
                        return;
                    }
                    long userId = userNewKey.getUserId();
                    List<DoorAuthLiteDTO> data = userNewKey.getAuths();
                    if (data == null || data.size() == 0) {
                        return;
                    }
                    UserInfo user = UserCacheSupport.get(activity);
                    if (user == null || user.getId() == null) {
                        return;
                    }
                    // Skips a cache written for a different user; getId() returns a Long, which is
                    // unboxed here so the ids compare by value.
                    if (user.getId() != userId) {
                        return;
                    }
                    /**
                     * 将扫描到的设备与门禁权限对应，排序后刷新界面
                     */
                    mAuthScanData.clear();

                    for (int i = 0; i < data.size(); i++) {
                        AclinkModel aclinkModel = new AclinkModel();
                        aclinkModel.setDto(data.get(i));
                        // Each authorization gets the scanned device whose MAC equals its hardware
                        // id; with several matches the last one in mScanList wins, and with none
                        // the model keeps no device.
                        for (int j = 0; j < mScanList.size(); j++) {
                            BleDevice ble = mScanList.get(j);
                            if (ble.getMac().equals(aclinkModel.getDto().getHardwareId())) {
                                aclinkModel.setBleDevice(ble);
                            }
                        }
                        mAuthScanData.add(aclinkModel);
                    }
                    // Sorted by AclinkModel's own ordering before the adapter is told to redraw.
                    Collections.sort(mAuthScanData);
                    keyAdapter.notifyDataSetChanged();
                }

                @Override
                public void scanResult(BleDevice bleDevice) {
                    //只保留门禁设备
                    if (AclinkUtil.isAclink(bleDevice)) {
                        mScanList.add(bleDevice);
                    }
                }
            });
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accesscontrol_keys, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            // Hands the current authorization list and face status to the settings screen.
            AclinkSettingActivity.actionActivity(this, mDtos, mFaceStatus);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void parseArguments() {
    }

    private void initView() {
        /**
         * 人脸认证相关
         */
        mLayoutTips = findViewById(R.id.layout_tips);
        mContainer = findViewById(R.id.container);
        /**
         * 门禁列表
         */
        listView = findViewById(R.id.listView);
        loadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable, so taps on it raise no item click.
        listView.addFooterView(loadingFooter.getView(), null, false);
        listView.setOnScrollListener(this);
        keyAdapter = new KeysAdapter(this, mAuthScanData);
        listView.setAdapter(keyAdapter);

        /**
         * 加载提示相关
         */
        mTopLayout = findViewById(R.id.activity_accesscontrol_keys);
        // Shows loading over the container until a key reply, error or state change swaps it for
        // the list, the empty view or the error view.
        mUiProgress = new UiProgress(this, 1, this);
        mUiProgress.attach(mTopLayout, findViewById(R.id.container));
        mUiProgress.loading();

        /**
         * 人脸识别相关
         */
        mLayoutTips.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                ShotFaceActivity.actionActivityForResult(KeysActivity.this, REQUEST_SHOT_RESULT);
            }
        });

        final KeysActivity activity = this;

        // The palette follows the row position modulo 4: position 5 gives 1, so the brown gradient
        // with #E0C088; the values set before the switch match case 0.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AclinkModel model = (AclinkModel) parent.getItemAtPosition(position);
            int background = R.drawable.shape_bg_top_rectangle_gradient_blackish_green;
            int circleColor = Color.parseColor("#5CD9D9");
            switch (position % 4) {
                case 0:
                    background = R.drawable.shape_bg_top_rectangle_gradient_blackish_green;
                    circleColor = Color.parseColor("#5CD9D9");
                    break;
                case 1:
                    background = R.drawable.shape_bg_top_rectangle_gradient_brown;
                    circleColor = Color.parseColor("#E0C088");
                    break;
                case 2:
                    background = R.drawable.shape_bg_top_rectangle_gradient_blue;
                    circleColor = Color.parseColor("#1BB7FF");
                    break;
                case 3:
                    background = R.drawable.shape_bg_top_rectangle_gradient_red;
                    circleColor = Color.parseColor("#FF8B8B");
                    break;
            }
            AclinkDetailsActivity.actionActivity(activity, model.getDto(), background, circleColor, model.getBleDevice());
        });
    }

    /**
     * The empty, error and no-network callbacks from UiProgress take no action here.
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
     * Records the user id for the later cache write, then requests the user's authorizations; the
     * reply arrives in onRestComplete under REQUEST_KEYS.
     */
    public void loadData() {
        UserInfo userInfo = UserCacheSupport.get(this);
        if (userInfo != null && userInfo.getId() != null) {
            mUserId = userInfo.getId();
        }
        if (mPageAnchor == null) {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }
        ListUserAuthRequest request = new ListUserAuthRequest(this);
        request.setId(REQUEST_KEYS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The reply arrives in onRestComplete under REQUEST_FACE_STATUS, which sets mFaceStatus and
     * the tips bar.
     */
    private void loadFaceStatus() {
        GetPhotoSyncResultRequest request = new GetPhotoSyncResultRequest(this);
        request.setId(REQUEST_FACE_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling sets the flag and idle clears it; a fling leaves it unchanged, so only a
        // drag can lead to loading more.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }
        // 判断已经滚动到底部，并且当前不是正在加载状态
        if (loadingFooter.getState() == LoadingFooter.State.Loading || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Loads more only when the last visible row reaches the end, e.g. first 3 plus 5 visible
        // >= 8 total, the list holds more than its header and footer rows, and the adapter has
        // data.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                && keyAdapter.getCount() > 0) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan callbacks set up in scan refer to this activity, and the shared controller
        // instance is destroyed together with it.
        AclinkController.instance().destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_ENABLE_BT == requestCode) {
            if (RESULT_OK == resultCode) {
                scan();
            }
        } else if (REQUEST_SHOT_RESULT == requestCode) {
            if (resultCode == RESULT_OK) {
                // A successful face capture hides the tips bar without waiting for a new
                // face-status reply.
                mLayoutTips.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_KEYS:
                if (response != null) {
                    ListUserAuthRestResponse restResponse = (ListUserAuthRestResponse) response;
                    if (restResponse != null) {
                        // The reply's authorizations replace mDtos; the merge below uses whatever
                        // mScanList holds so far, so keys can show without a device until a later
                        // scanStop merges again.
                        mDtos= (ArrayList<DoorAuthLiteDTO>) restResponse.getResponse().getAuths();

                        if (mDtos != null) {
                            /**
                             * 将扫描到的设备与门禁权限对应，排序后刷新界面
                             */
                            mAuthScanData.clear();
                            for (int i = 0; i < mDtos.size(); i++) {
                                AclinkModel aclinkModel = new AclinkModel();
                                aclinkModel.setDto(mDtos.get(i));
                                for (int j = 0; j < mScanList.size(); j++) {
                                    BleDevice ble = mScanList.get(j);
                                    if (ble.getMac().equals(aclinkModel.getDto().getHardwareId())) {
                                        aclinkModel.setBleDevice(ble);
                                    }
                                }
                                mAuthScanData.add(aclinkModel);
                            }
                            Collections.sort(mAuthScanData);
                            keyAdapter.notifyDataSetChanged();
                        }
                        //缓存当前用户的门禁权限
                        UserNewKey userNewKey = new UserNewKey();
                        userNewKey.setAuths(mDtos);
                        userNewKey.setUserId(mUserId);
                        CacheAccessControl.cacheNewDoorkey(this,userNewKey);
                    }
                }
                // Checked even when the response is null, so the empty view appears if no keys
                // were listed before.
                if (keyAdapter.getCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_key_list_none_img, "暂无可用钥匙", null);
                } else {
                    mUiProgress.loadingSuccess();
                }
                break;
            case REQUEST_FACE_STATUS:
                if (response != null) {
                    GetPhotoSyncResultResponse restResponse = ((GetPhotoSyncResultRestResponse) response).getResponse();
                    if (restResponse != null) {
                        // A missing status counts as 0. 0 and 3 show the face-capture tips, 1 and
                        // 2 hide them, and any other value leaves the bar as it was.
                        mFaceStatus = restResponse.getFaceSyncStatus() == null ? 0 : restResponse.getFaceSyncStatus().byteValue();
                        switch (mFaceStatus) {
                            case 0:
                            case 3:
                                mLayoutTips.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                            case 2:
                                mLayoutTips.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Only the key request shows an error view, and only when no keys are listed yet; a failed
        // face-status request changes nothing on screen.
        if (request.getId() == REQUEST_KEYS) {
            if (keyAdapter.getCount() == 0) {
                mUiProgress.error(R.drawable.entrance_guard_key_list_none_img, "数据加载失败", null);
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == REQUEST_KEYS) {
            if (state == RestRequestBase.RestState.QUIT) {
                // When the key request quits, the no-network view shows only if the device is
                // offline and nothing is listed; otherwise the loading view is replaced by the
                // content.
                if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                    mUiProgress.networkNo();
                } else {
                    mUiProgress.loadingSuccess();
                }
            }
        }
    }

}
