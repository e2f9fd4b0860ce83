/*
 * Sets the Wi-Fi name and password on a door-access device, in two stages. First a REST request
 * sends the values to the server. Then the encrypted command that comes back is passed to
 * AclinkController, which delivers it to the Bluetooth device. The fields start filled from the
 * values cached in AclinkConfigCache, and each commit saves the entered values there again. The
 * device's isNew() decides which request type is used and which reply code means success. A
 * successful reply is posted on EventBus as a WifiConfig.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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

public class UserDefinedWifiActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback, RestCallback {
    private static final String TAG = UserDefinedWifiActivity.class.getSimpleName();
    /**
     * These extra keys are shared by actionActivity and parseArguments, so they must stay in step.
     */
    private static final String EXTRA_DOOR_ID = "door_id";
    private static final String EXTRA_DEVICE = "device";
    /**
     * Both request ids go through the same branch in onRestComplete. They are kept apart so each
     * request is marked with the flow it came from.
     */
    private static final int REQUEST_NEW_WIFI_CMD = 1;
    private static final int REQUEST_OLD_WIFI_CMD = 2;
    private BleDevice mDevice;

    /**
     * 跳转到自定义Wifi的页面
     *
     * @param context 当前上下文
     * @param device
     * @param doorAccessId 设备服务器id
     */
    public static void actionActivity(Context context, BleDevice device, long doorAccessId) {
        Intent intent = new Intent(context, UserDefinedWifiActivity.class);
        intent.putExtra(EXTRA_DOOR_ID, doorAccessId);
        intent.putExtra(EXTRA_DEVICE, device);
        context.startActivity(intent);
    }

    private EditText mEtName;
    private EditText mEtPwd;
    private long mDoorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_defined_wifi);
        // parseArguments must run before initView and initData, and initView must run before
        // initData, because initData writes into the EditTexts.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2F).init();
        parseArguments();
        initView();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void parseArguments() {
        Intent intent = getIntent();
        // mDoorId is 0 when the extra is missing.
        mDoorId = intent.getLongExtra(EXTRA_DOOR_ID, 0);
        mDevice = intent.getParcelableExtra(EXTRA_DEVICE);
    }

    private void initView() {
        mEtName = findViewById(R.id.et_name);
        mEtPwd = findViewById(R.id.et_pwd);
    }

    private void initData() {
        // Fills each field only when its cached value is not empty, so an empty cached value
        // leaves the field as it is.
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
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            // Both values are trimmed before the checks, so input made only of spaces counts as
            // empty and stops the commit with a toast.
            String name = mEtName.getText().toString().trim();
            String pwd = mEtPwd.getText().toString().trim();
            if (Utils.isNullString(name)) {
                ToastManager.showToastShort(this, "请输入网络名称");
                return true;
            }
            if (Utils.isNullString(pwd)) {
                ToastManager.showToastShort(this, "请输入网络密码");
                return true;
            }
            // The values are cached before the request is sent, so they are kept even if the
            // request or the device step fails.
            AclinkConfigCache.cacheWifiConfig(this, new WifiConfig(name, pwd));
            if (mDevice.isNew()) {//新设备的走新流程
                loadWifiData(mDoorId, name, pwd);
            } else {//老设备走老流程
                loadOldAclinkWifiData(mDoorId, name, pwd);
            }
            return true;

        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * 新设备走的这里
     *
     * @param accessid 设备服务器id
     * @param name     wifi名称
     * @param pwd      wifi密码
     */
    private void loadWifiData(long accessid, String name, String pwd) {
        // The progress shown here stays up through the REST call and the Bluetooth step. It is
        // hidden by an error, a quit state, an empty command, or the device's reply.
        showProgress("设置中...");
        AclinkMgmtCommand bCmd = new AclinkMgmtCommand();
        bCmd.setDoorId(accessid);
        bCmd.setWifiPwd(pwd);
        bCmd.setWifiSsid(name);
        GetWifiMgmtRequest requeset = new GetWifiMgmtRequest(this, bCmd);
        requeset.setId(REQUEST_NEW_WIFI_CMD);
        requeset.setRestCallback(this);
        executeRequest(requeset.call());
    }

    /**
     * 老App设备走的这里
     *
     * @param accessid 设备服务器id
     * @param name     wifi名称
     * @param pwd      wifi密码
     */
    private void loadOldAclinkWifiData(long accessid, String name, String pwd) {
        // The old path shows no progress until a reply arrives. onRestComplete then shows it.
        if (name == null || pwd == null) {
            ELog.i(TAG, "loadOldAclinkWifiData参数不能为null");
            return;
        }
        AclinkMgmtCommand bCmd = new AclinkMgmtCommand();
        bCmd.setDoorId(accessid);
        bCmd.setWifiPwd(pwd);
        bCmd.setWifiSsid(name);
        bCmd.setServerId(0L);
        WifiMgmtRequest requeset = new WifiMgmtRequest(this, bCmd);
        requeset.setId(REQUEST_OLD_WIFI_CMD);
        requeset.setRestCallback(this);
        executeRequest(requeset.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // The same handling serves both flows. Which reply code counts as success is decided
        // later, in aclinkControl, from the device.
        switch (restRequestBase.getId()) {
            case REQUEST_NEW_WIFI_CMD:
            case REQUEST_OLD_WIFI_CMD:
                if (restResponseBase == null) {
                    hideProgress();
                    return false;
                }
                showProgress("指令返回成功,开始设置...");
                // The response is cast to ActivingRestResponse, so both request types must answer
                // with that type. Any missing link (message, body or encrypted text) leads to the
                // "设置指令为空" toast below.
                DoorMessage doorMessage = ((ActivingRestResponse) restResponseBase).getResponse();
                if (doorMessage != null) {
                    AclinkMessage body = doorMessage.getBody();
                    if (body != null) {
                        String encrypted = body.getEncrypted();
                        if (encrypted != null) {
                            // Returns true and leaves the progress showing. The Bluetooth result
                            // then arrives through aclinkControl, onConnectFail or onDisConnected.
                            AclinkController.instance().setWifi(this, mDevice, encrypted, this);
                            return true;
                        }
                    }
                }
                ToastManager.showToastShort(this, "设置指令为空");
                hideProgress();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        // Request errors hide the progress dialog started by showProgress and tell the user.
        hideProgress();
        ToastManager.showToastShort(this, "设置失败");
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // A request that gets no answer (no network) ends here, not in onRestError.
        if (restState == RestRequestBase.RestState.QUIT) {
            hideProgress();
            ToastManager.showToastShort(this, "设置失败");
        }
    }

    @Override
    public void aclinkControl(BleDevice bleDevice, byte cmd, int status, String message) {

        Log.i("xxsddduu..", cmd + ">...." + status + "...." + message);
        // Every device reply hides the progress. A reply with any other cmd value does nothing
        // more.
        hideProgress();
        if (bleDevice.isNew()) {
            // wifi setting reply from a new device; status 1 means success
            if (cmd == 12) {
                if (status == 1) {
                    // The name and password are read again from the fields when the reply arrives,
                    // so the posted WifiConfig matches what the fields hold then.
                    String name = mEtName.getText().toString().trim();
                    String pwd = mEtPwd.getText().toString().trim();
                    EventBus.getDefault().post(new WifiConfig(name,pwd));
                    ToastManager.show(this, "设置成功");
                } else {
                    ToastManager.show(this, "设置失败..." + status);
                }
            }
        } else {
            // setting reply from an old device; status 0 means success
            if (cmd == 11) {
                if (status == 0) {
                    String name = mEtName.getText().toString().trim();
                    String pwd = mEtPwd.getText().toString().trim();
                    EventBus.getDefault().post(new WifiConfig(name, pwd));
                    ToastManager.show(this, "设置成功");
                } else {
                    ToastManager.show(this, "设置失败..." + status);
                }

            }
        }

    }


    @Override
    public void onConnectSuccess(BleDevice bleDevice, int i) {

    }

    @Override
    public void onConnectFail() {
        // A failed Bluetooth connection ends the flow started in onRestComplete, so the progress
        // is hidden here.
        ToastManager.show(this, "门禁连接失败");
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDisConnected(boolean bleFull,BleDevice bleDevice, int i) {
        // A disconnect also ends the wait for a device reply, but shows no message.
        hideProgress();
    }
}
