/*
 * Lists Bluetooth access-control devices found by a BLE scan and fetches the logged-in user's door
 * authorizations from the server. onCreate stores the launch type and current scene in static
 * TypeConst fields, builds the list with a loading placeholder, then starts the authorization
 * request and the scan. Scan callbacks fill mScanList, which keyAdapter displays, and when the
 * scan stops, the cached authorizations of the same user are matched to scanned devices by MAC
 * address. Request results come back through mHandler, which passes completion, error and state
 * changes to the activity; each result is cached with the user id. A successful activation event
 * clears the list and scans again.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter.AccesscontrolListAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.common.TypeConst;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.SceneModel;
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

public class AclinkListActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, UiProgress.Callback {
    /**
     * Intent key shared by actionActivity and parseArguments; a missing extra reads as type 0.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String TAG = AclinkListActivity.class.getName();

    /**
     * One request code serves both the enable-Bluetooth intent and the location permission
     * request; onActivityResult rescans for it only on RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    private FrameLayout mTopLayout;
    private ListView listView;
    private AccesscontrolListAdapter keyAdapter;
    private LoadingFooter loadingFooter;
    private ProgressBar mScanProgress;
    private UiProgress mUiProgress;
    private LinearLayout mContainer;

    /**
     * Devices accepted by AclinkUtil.isAclink during the current scan; it is handed to keyAdapter
     * at creation, and the activity calls notifyDataSetChanged after changing it.
     */
    private ArrayList<BleDevice> mScanList = new ArrayList<>();

    /**
     * Authorizations paired with scanned devices whose MAC equals the authorization's hardware id;
     * scanStop and onRequestComplete each clear and rebuild it, then sort it by AclinkModel's
     * natural order.
     */
    private List<AclinkModel> mAuthScanData = new ArrayList<>();
    private ArrayList<DoorAuthLiteDTO> mDtos = new ArrayList<>();
    /**
     * Taken from the cached UserInfo and stored with cached keys; it stays 0 when no cached user
     * with an id exists.
     */
    private long mUserId;
    /**
     * Paging anchor; while it is null, loadData sets the footer to TheEnd, and onScroll then
     * requests no further pages.
     */
    private Long mPageAnchor = null;

    /**
     * Opens this screen with a type; type 0 gets the public access-control title in
     * parseArguments.
     */
    public static void actionActivity(Context context, int type){
        Intent intent = new Intent(context, AclinkListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);

        context.startActivity(intent);
    }

    /**
     * Set when the user starts a touch scroll and cleared when scrolling goes idle; a fling leaves
     * it unchanged. onScroll pages only while it is true, so layout-driven scroll callbacks do not
     * trigger loads.
     */
    private boolean isUserOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aclink_list);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();

        // Arguments must fill the shared TypeConst state first, and initView must run before
        // loadData and scan, because both use loadingFooter, keyAdapter and mUiProgress.
        parseArguments();
        initView();

        loadData();
        scan();
    }

    private void parseArguments(){
        Intent intent = getIntent();
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if(type == 0){
            setTitle("公共门禁管理");
        }
        // Static, so the value outlives this screen and other screens can read it; every type is
        // stored, but only type 0 sets a title.
        TypeConst.curType = type;
        // 设置当前场景
        AddressModel mCurrentScene = WorkbenchHelper.getCurrent();
        // With no current scene, the sceneModel left by an earlier launch stays in place.
        if(mCurrentScene != null){
            SceneModel model = new SceneModel();
            model.setOwnerId(mCurrentScene.getId());
            model.setOwnerType(mCurrentScene.getType());
            model.setSceneName(mCurrentScene.getName());
            TypeConst.sceneModel = model;
        }
    }

    private void initView(){
        mContainer = findViewById(R.id.container);
        listView = findViewById(R.id.listView);
        mScanProgress = findViewById(R.id.progress_scan);
        loadingFooter = new LoadingFooter(this);
        // Passing false makes the footer row non-selectable; it is added before setAdapter.
        listView.addFooterView(loadingFooter.getView(), null, false);
        listView.setOnScrollListener(this);

        keyAdapter = new AccesscontrolListAdapter(this, mScanList);
        listView.setAdapter(keyAdapter);

        mTopLayout = findViewById(R.id.activity_accesscontrol_keys);
        // UiProgress is laid over mContainer inside mTopLayout and stays in the loading state
        // until the scan stops or the request reports back.
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach(mTopLayout, mContainer);
        mUiProgress.loading();

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping a device row opens the message screen for that device.
            BleDevice bleDevice = (BleDevice) parent.getItemAtPosition(position);
            AclinkMsgActivity.actionActivity(AclinkListActivity.this, bleDevice);
        });

        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            BleDevice bleDevice = (BleDevice) parent.getItemAtPosition(position);
            // Long press opens the activation screen in mode 1; returning true consumes the press,
            // so no click fires after it.
            AclinkActiveActivity.actionActivity(AclinkListActivity.this, bleDevice, 1);
            return true;
        });
    }

    private void scan(){
        // The status check reports three flags, tested in order: support, then enabled, then
        // permission. Each failure shows its own prompt and returns, so only the first failing
        // check is shown.
        AclinkController.instance().checkBluetoothStatus(AclinkListActivity.this, (supported, enabled, permitted) -> {
            if(!supported){
                ToastManager.showToastShort(AclinkListActivity.this, "不支持BLE");
                return;
            }
            if(!enabled){
                new AlertDialog.Builder(AclinkListActivity.this)
                        .setTitle("蓝牙未开启")
                        .setMessage("你需要打开蓝牙来配置门禁")
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // The enable result arrives in onActivityResult, which calls scan
                            // again on RESULT_OK.
                            AclinkListActivity.this.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        })
                        .create()
                        .show();
                return;
            }
            if(!permitted){
                new AlertDialog.Builder(AclinkListActivity.this)
                        .setTitle("提示")
                        .setMessage("使用蓝牙门禁需要在设置中开启本应用的定位权限")
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            // Uses REQUEST_ENABLE_BT as the permission request code as well.
                            PermissionUtils.requestPermissions(AclinkListActivity.this, PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT);
                        })
                        .create()
                        .show();
                return;
            }

        });
        // scanStart resets the list, scanResult appends matching devices, and scanStop refreshes
        // the placeholder and merges cached keys with the devices found.
        AclinkController.instance().scan(new AclinkController.ScanCallback() {

            @Override
            public void scanStart() {
                mScanProgress.setVisibility(View.VISIBLE);
                // Clearing at start means each run shows only devices found in that run.
                mScanList.clear();

                Log.i("xxxscan00...", "start.........");
            }

            @Override
            public void scanStop() {
                mScanProgress.setVisibility(View.GONE);

                Log.i("xxxscan00...", "stop.........");

                // The placeholder depends on what the adapter holds when the scan stops: zero
                // devices shows the empty image and message, and any device shows the content.
                if (keyAdapter.getCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_key_list_none_img, "暂未找到任何门禁设备", "");
                } else {
                    mUiProgress.loadingSuccess();
                }
                keyAdapter.notifyDataSetChanged();

                // Cached keys are used only when they belong to the current user; with no cache,
                // no auths, no cached user, or a different user id, the method returns before
                // touching mAuthScanData.
                UserNewKey temp = CacheAccessControl.loadUserNewKey(AclinkListActivity.this);
                if (temp == null) return;
                long userId = temp.getUserId();
                List<DoorAuthLiteDTO> authDtos = temp.getAuths();
                UserInfo me = UserCacheSupport.get(AclinkListActivity.this);
                if (authDtos == null || authDtos.size() == 0 || me == null || me.getId() == null)
                    return;

                if (me.getId().longValue() != userId) return;

                mAuthScanData.clear();

                for (DoorAuthLiteDTO dto : authDtos) {
                    AclinkModel model = new AclinkModel();
                    model.setDto(dto);
                    // Every device is compared with each authorization, so if several devices
                    // share the MAC, the last one wins. An authorization with no matching device
                    // is still added, just without a device set.
                    for (BleDevice ble : mScanList) {
                        if (ble.getMac().equals(model.getDto().getHardwareId())) {
                            model.setBleDevice(ble);
                        }
                    }
                    mAuthScanData.add(model);
                }

                Collections.sort(mAuthScanData);

                Log.i("ccccccccc00..", "notifyChangeeeeeeee");
            }

            @Override
            public void scanResult(BleDevice bleDevice) {
                Log.i("xxxscan00...", "scanResult.........");
                // Only devices that AclinkUtil recognises as access-control units are kept; others
                // are dropped silently.
                if(AclinkUtil.isAclink(bleDevice)){
                    Log.i("xxxscan11...", bleDevice.getMac()+"...."+bleDevice.getName());
                    mScanList.add(bleDevice);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent event){
        if(event != null && event.isSuccess()){
            mScanList.clear();
            keyAdapter.notifyDataSetChanged();
            scan();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_accesscontrol_active_notice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.setting) {
            return true;
        } else if (id == R.id.menu_action_notice) {
            UrlHandler.redirect(AclinkListActivity.this, "http://www.baidu.com");
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    public void loadData(){
        // Refreshes mUserId from the user cache before each request, so onRequestComplete caches
        // keys under the current id.
        UserInfo user = UserCacheSupport.get(AclinkListActivity.this);
        if (user != null && user.getId() != null) {
            this.mUserId = user.getId();
        }

        Log.i("xxxssss...", "00000000000");

        if (mPageAnchor == null) {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        // mHandler.call passes the request to executeRequest; its outcome returns to
        // onRequestComplete, onRequestError and onRequestStateChanged, which act only on request
        // id 1.
        this.mHandler.listUserAuth();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch-scroll and idle change isUserOperation; fling is listed so it leaves the flag
        // as it was.
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages only during a user scroll, and only when the footer is neither loading nor at the
        // end.
        if (isUserOperation
                && loadingFooter.getState() != LoadingFooter.State.Loading
                && loadingFooter.getState() != LoadingFooter.State.TheEnd) {

            // Loads when the last visible row reaches the end, e.g. first 5 plus 10 visible
            // reaches 15 total. The header-and-footer count check rejects a list holding only the
            // footer, such as a total of 1 with one footer and no header.
            if (firstVisibleItem + visibleItemCount >= totalItemCount
                    && totalItemCount != 0
                    && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                    && keyAdapter.getCount() > 0) {
                loadData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rescans only when this screen's request code comes back with RESULT_OK; a refusal leaves
        // the list as it is.
        if(resultCode == RESULT_OK && requestCode == REQUEST_ENABLE_BT){
            scan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the shared AclinkController singleton after the activity's own teardown.
        AclinkController.instance().destroy();
    }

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
     * Adapts AccessControlHandler to this activity: requests run through executeRequest, and
     * results are routed to the private handlers below. Progress, cancel and requestForResult
     * hooks do nothing.
     */
    private AccessControlHandler mHandler = new AccessControlHandler(this) {
        @Override
        public void call(Request request) {
            AclinkListActivity.this.executeRequest(request);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void cancel(Request request) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            AclinkListActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return AclinkListActivity.this.onRequestError(request, errorCode, errorDescription);
        }

        @Override
        public void onStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {
            AclinkListActivity.this.onRequestStateChanged(requestBase, state);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Id 1 is the request issued by listUserAuth in loadData.
        if (request.getId() == 1) {
            if (response != null) {
                // The casts require the response to be a ListUserAuthRestResponse and its auth
                // list to be an ArrayList.
                mDtos = (ArrayList<DoorAuthLiteDTO>) ((ListUserAuthRestResponse) response).getResponse().getAuths();
                if (CollectionUtils.isNotEmpty(mDtos)) {
                    mAuthScanData.clear();

                    for (DoorAuthLiteDTO dto : mDtos) {
                        AclinkModel model = new AclinkModel();
                        model.setDto(dto);
                        // Devices found so far are matched by MAC as in scanStop; before any scan
                        // result arrives, every model is added without a device.
                        if (CollectionUtils.isNotEmpty(mScanList)) {
                            for (BleDevice ble : mScanList) {
                                if (ble.getMac().equals(model.getDto().getHardwareId())) {
                                    model.setBleDevice(ble);
                                }
                            }
                        }
                        mAuthScanData.add(model);
                    }
                    Collections.sort(mAuthScanData);

                    Log.i("ccccccccc11..", "notifyChangeeeeeeee");
                }

                // 缓存钥匙
                UserNewKey temp = new UserNewKey();
                // The cache is written on every non-null response, even with no auths, and
                // replaces the earlier entry under mUserId, which is 0 when no user id was cached.
                temp.setAuths(mDtos);
                temp.setUserId(mUserId);
                CacheAccessControl.cacheNewDoorkey(AclinkListActivity.this, temp);

                // The placeholder again depends on the adapter, which holds scanned devices: e.g.
                // a response with three auths but no scanned devices still shows the empty
                // message.
                if(keyAdapter.getCount() == 0){
                    mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_key_list_none_img, "暂未找到任何门禁设备", "");
                } else {
                    mUiProgress.loadingSuccess();
                }

            }
        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() == 1) {
            // The error placeholder replaces the view only when no device is listed, so devices
            // already found stay visible after a failed request.
            if(keyAdapter.getCount() == 0){
                mUiProgress.error(R.drawable.entrance_guard_key_list_none_img,"数据加载失败", "");
            }
            return false;
        }
        return false;
    }

    private void onRequestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {
        if (requestBase.getId() == 1) {
            // On QUIT, an offline state with an empty list shows the no-network view; any other
            // case shows the loaded content.
            if (state == RestRequestBase.RestState.QUIT) {
                if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                    mUiProgress.networkNo();
                } else {
                    mUiProgress.loadingSuccess();
                }

            }
        }
    }
}
