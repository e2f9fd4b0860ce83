/*
 * Lets an administrator enter a Wi-Fi network name and password for a door-access device and
 * pushes them to the device in two stages. On the commit menu item the inputs are checked, cached,
 * and sent to the server through one of two request types, chosen by whether the passed BleDevice
 * reports itself as new. The server reply carries an encrypted command string, which
 * onRestComplete hands to AclinkController.setWifi. The device result then comes back through
 * aclinkControl and the connection callbacks. When the device reports success, the current field
 * values are posted on EventBus as a WifiConfig. The door id and device arrive in the intent built
 * by actionActivity.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.common.AclinkConfigCache;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.WifiConfig;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.GetWifiMgmtRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.WifiMgmtRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.AclinkMgmtCommand;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorMessage;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class CustomWifiActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback, RestCallback {

    private static final String TAG = "CustomWifiActivity";

    /**
     * Request ids let the shared RestCallback methods tell the two server requests apart;
     * onRestComplete treats both ids the same way.
     */
    private static final int REQUEST_NEW_WIFI_CMD = 1;

    private static final int REQUEST_OLD_WIFI_CMD = 2;

    /**
     * Extra keys shared by actionActivity, which writes them, and parseArguments, which reads them
     * back.
     */
    private static final String EXTRA_DOOR_ID = "door_id";

    private static final String EXTRA_DEVICE = "device";

    /**
     * Holds 0 when the intent carries no door id extra.
     */
    private long mDoorId;

    private BleDevice mDevice;

    private EditText mEtName;

    private EditText mEtPwd;

    /**
     * Callers should start the screen through this method so the extras use the exact keys
     * parseArguments expects.
     */
    public static void actionActivity(Context context, BleDevice device, long doorId) {
        Intent intent = new Intent(context, CustomWifiActivity.class);
        intent.putExtra(EXTRA_DOOR_ID, doorId);
        intent.putExtra(EXTRA_DEVICE, device);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_defined_wifi);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // initView must run before initData, because initData writes cached values into the
        // EditText fields that initView looks up.
        parseArguments();
        initView();
        initData();

        // The guard keeps a recreated or re-entered screen from registering with EventBus twice,
        // which would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void parseArguments() {
        Intent intent = getIntent();
        mDoorId = intent.getLongExtra(EXTRA_DOOR_ID, 0);
        mDevice = intent.getParcelableExtra(EXTRA_DEVICE);
    }

    private void initView() {
        mEtName = findViewById(R.id.et_name);
        mEtPwd = findViewById(R.id.et_pwd);
    }

    private void initData() {
        // Prefills the form from the values cached at the last commit; an empty cached name or
        // password leaves that field blank.
        WifiConfig wifiConfig = AclinkConfigCache.loadWifiConfig(this);
        if (wifiConfig != null) {
            String ssid = wifiConfig.getWifiSsid();
            String pwd = wifiConfig.getWifiPwd();
            if (!Utils.isNullString(ssid)) {
                mEtName.setText(ssid);
            }
            if (!Utils.isNullString(pwd)) {
                mEtPwd.setText(pwd);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Returns true even when validation fails, so the commit click is consumed and never
        // reaches the base class.
        if (item.getItemId() == R.id.action_commit) {

            String name = mEtName.getText().toString().trim();
            // Both inputs are trimmed, so leading or trailing spaces in a password are dropped
            // before sending.
            String pwd = mEtPwd.getText().toString().trim();

            // An empty name or password stops here with a toast, before anything is cached or
            // sent.
            if (Utils.isNullString(name)) {
                ToastManager.showToastShort(this, "请输入网络名称");
                return true;
            }

            if (Utils.isNullString(pwd)) {
                ToastManager.showToastShort(this, "请输入网络密码");
                return true;
            }

            WifiConfig config = new WifiConfig(name, pwd);
            // The values are cached before the request runs, so they are prefilled next time even
            // if setup fails.
            AclinkConfigCache.cacheWifiConfig(this, config);

            // New devices use GetWifiMgmtRequest; all others use WifiMgmtRequest, which also sets
            // the server id to 0.
            if (mDevice.isNew()) {
                loadWifiData(mDoorId, name, pwd);
            } else {
                loadOldAclinkWifiData(mDoorId, name, pwd);
            }

            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }


    //获取指令
    private void loadWifiData(long doorId, String name, String pwd) {
        // The progress shown here is hidden by a null reply, an empty command, onRestError, the
        // QUIT state, or the device callbacks.
        showProgress("设置中...");
        AclinkMgmtCommand cmd = new AclinkMgmtCommand();
        cmd.setDoorId(doorId);
        cmd.setWifiPwd(pwd);
        cmd.setWifiSsid(name);
        GetWifiMgmtRequest request = new GetWifiMgmtRequest(this, cmd);
        request.setId(REQUEST_NEW_WIFI_CMD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //获取指令
    private void loadOldAclinkWifiData(long doorId, String name, String pwd) {
        // Callers pass trimmed, non-empty strings, so this guard only logs and returns when called
        // with null.
        if (name == null || pwd == null) {
            ELog.i(TAG, "loadOldAclinkWifiData参数不能为null");
            return;
        }

        AclinkMgmtCommand cmd = new AclinkMgmtCommand();
        cmd.setDoorId(doorId);
        cmd.setWifiPwd(pwd);
        cmd.setWifiSsid(name);
        cmd.setServerId(0L);
        WifiMgmtRequest request = new WifiMgmtRequest(this, cmd);
        request.setId(REQUEST_OLD_WIFI_CMD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_NEW_WIFI_CMD:
            case REQUEST_OLD_WIFI_CMD:
                // A null response ends the flow with progress hidden, and false is returned to the
                // request layer.
                if (response == null) {
                    hideProgress();
                    return false;
                }
                // The progress text changes while the encrypted command is sent to the device over
                // Bluetooth.
                showProgress("指令返回成功,开始设置...");
                // Both request ids are expected to return an ActivingRestResponse whose body holds
                // the encrypted command.
                ActivingRestResponse resp = (ActivingRestResponse) response;
                DoorMessage obj = resp.getResponse();
                if (obj != null) {
                    AclinkMessage msg = obj.getBody();
                    if (msg != null) {
                        String encrypted = msg.getEncrypted();
                        if (encrypted != null) {
                            // Progress stays visible after this return; aclinkControl,
                            // onConnectFail or onDisConnected hides it.
                            AclinkController.instance().setWifi(this, mDevice, encrypted, this);
                            return true;
                        }
                    }
                }
                // Reached when the response, its body or its encrypted string is missing.
                ToastManager.showToastShort(this, "设置指令为空");
                hideProgress();
                break;

        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgress();
        ToastManager.showToastShort(this, "设置失败");
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that gets no answer (no network) ends here, not in onRestError.
        if (state == RestRequestBase.RestState.QUIT) {
            hideProgress();
            ToastManager.showToastShort(this, "设置失败");
        }
    }

    @Override
    public void aclinkControl(BleDevice bleDevice, byte cmd, int result, String msg) {

        Log.i("xxsddduu..", cmd + ">...." + result + "...." + msg);
        hideProgress();
        // The success code depends on the device type. For a new device, success is cmd 12 with
        // result 1. For any other device, success is cmd 11 with result 0. Any other cmd only
        // hides the progress. A failure toast shows the raw result number.
        if (bleDevice.isNew()) {
            if (cmd == 12) {
                if (result == 1) {


                    // The values are read again from the fields, not from the cache, so the posted
                    // WifiConfig reflects whatever the fields hold now.
                    String name = mEtName.getText().toString().trim();
                    String pwd = mEtPwd.getText().toString().trim();
                    EventBus.getDefault().post(new WifiConfig(name, pwd));


                    ToastManager.show(CustomWifiActivity.this, "设置成功");
                } else {
                    ToastManager.show(CustomWifiActivity.this, "设置失败..." + result);
                }
            }
        } else {
            if (cmd == 11) {
                if (result == 0) {

                    String name = mEtName.getText().toString().trim();
                    String pwd = mEtPwd.getText().toString().trim();
                    EventBus.getDefault().post(new WifiConfig(name, pwd));


                    ToastManager.show(CustomWifiActivity.this, "设置成功");
                } else {
                    ToastManager.show(CustomWifiActivity.this, "设置失败..." + result);
                }
            }
        }


    }

    @Override
    public void onConnectSuccess(BleDevice device, int type) {

    }

    @Override
    public void onConnectFail() {
        ToastManager.show(CustomWifiActivity.this, "门禁连接失败");
        hideProgress();
    }

    @Override
    public void onDisConnected(boolean wait, BleDevice device, int status) {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
