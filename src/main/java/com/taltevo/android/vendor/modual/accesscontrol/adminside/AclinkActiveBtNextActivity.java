/*
 * Drives the admin-side Bluetooth activation of a door-access device, with two paths chosen by
 * BleDevice.isNew(). For a new device, onCreate asks the server for activation data (request 39).
 * The button sends that data over Bluetooth. A successful reply from the device uploads the
 * activation (request 23). For other devices, the button sends a locally built command. The
 * device's reply triggers a server request (request 40), whose encrypted body is written back to
 * the device. The device's answer is then recorded on the server (request 41). Request 23 or 41
 * completing opens the success screen and closes this one.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.DoorAccessActiveV2Request;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.DoorAccessActivingV2Request;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.DoorAccessActivedRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.DoorAccessActivingRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CmdUtil;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.ActivingV2RestResponse;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.DoorAccessActivingCommand;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.rest.aclink.DoorMessage;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 激活门禁界面
 *
 * 蓝牙激活 - 下一步
 */
public class AclinkActiveBtNextActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback, RestCallback {

    private static final String TAG = AclinkActiveBtNextActivity.class.getSimpleName();

    /**
     * Parcelable device from the launching intent; every branch reads isNew() and getMac() from
     * it.
     */
    private BleDevice mBleDevice;

    private ImageView mIvTips;
    private TextView mTvTips;
    private TextView mBtnActive;
    /**
     * Activation parameters parsed from the JSON extra; both server paths read owner, group, name
     * and address from it.
     */
    private DoorAccessActivingV2Command cmd;

    /**
     * Encrypted body from the request-39 reply; it stays null until that reply arrives and is only
     * sent for new devices.
     */
    private String mActiveData;
    /**
     * Door id taken from the request-39 or request-40 reply; it stays 0 until one arrives, and
     * recordActived refuses 0.
     */
    private long mActivingId;

    /**
     * Starts this screen; the data string must be JSON matching DoorAccessActivingV2Command,
     * because onCreate parses it with Gson.
     */
    public static void actionActivity(Context actionContext, BleDevice bleDevice, String data) {
        Intent intent = new Intent(actionContext, AclinkActiveBtNextActivity.class);
        intent.putExtra("ble_device", bleDevice);
        intent.putExtra("data", data);
        actionContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_aclink_active_next);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, .2f)
                .init();

        Intent intent = getIntent();
        mBleDevice = intent.getParcelableExtra("ble_device");
        String data = intent.getStringExtra("data");
        cmd = GsonHelper.fromJson(data, DoorAccessActivingV2Command.class);

        // Only new devices prefetch activation data. It is fetched as soon as the screen opens, so
        // it is ready before the user presses the button.
        if (null != mBleDevice) {
            if (mBleDevice.isNew()) {
                activingV2();
            }
        }

        mIvTips = findViewById(R.id.iv_tips);
        mTvTips = findViewById(R.id.tv_tips);
        mBtnActive = findViewById(R.id.btn_active);
        mIvTips.setBackgroundResource(R.drawable.entrance_guard_management_activation_diagram_img);
        mTvTips.setText("请长按门禁硬件设备上的激活按钮3秒以上，待指示灯闪烁后，点击下方按钮激活门禁");

        mBtnActive.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // New devices get the server-issued encrypted payload; other devices get the fixed
                // local command, Base64-encoded without line breaks.
                if (mBleDevice.isNew()) {
                    showProgress("开始激活");
                    AclinkController.instance().active(AclinkActiveBtNextActivity.this
                            , mBleDevice, mActiveData, AclinkActiveBtNextActivity.this);
                } else {
                    showProgress("加载中...");
                    String activeCmd = Base64.encodeToString(CmdUtil.activeCmd(), Base64.NO_WRAP);
                    AclinkController.instance().active(AclinkActiveBtNextActivity.this
                            , mBleDevice, activeCmd, AclinkActiveBtNextActivity.this);
                }
            }
        });
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int i) {

    }

    /**
     * Reply from the device. Here b selects the step (1 = activation, 2 = server-key
     * initialisation) and i is a result code. New and other devices read the result code
     * differently.
     */
    @Override
    public void aclinkControl(BleDevice bleDevice, byte b, int i, String data) {
        if (null == bleDevice) {
            return;
        }

        // For new devices only step 1 matters and i == 1 means success; every other step is
        // ignored by the early return.
        if (bleDevice.isNew()) {
            if (b == 1) {

                if (i == 1) {
                    showProgress("开始上传激活记录...");
                    activeV2();
                } else {
                    hideProgress();
                    ToastManager.showToastShort(this, "激活失败.." + i);
                }
            }
            return;
        }

        // In the other path, step 1 reports the device's data, which is forwarded to the server as
        // the public key, and step 2 reports the result of writing the server key (i == 0 means
        // success).
        switch (b) {
            case 1:
                showProgress("正在向服务器请求初始化");
                String name = cmd.getName();
                // Only an all-digit name is kept as the name, e.g. "1203" stays but "Gate A"
                // becomes "". The original name is still sent as the display name.
                if (!TextUtils.isDigitsOnly(name)) {
                    name = "";
                }

                getServerKey(bleDevice.getMac(), name, cmd.getName(), cmd.getAddress(), cmd.getDescription(), data);
                break;
            // 初始化serverKey回调
            case 2:
                if (i == 0) {
                    if (data != null) {
                        showProgress("激活成功，向服务器上传激活记录");
                        recordActived(mActivingId, bleDevice.getMac(),
                                Utils.isNullString(data) ? "" : data);
                    }
                } else {
                    ToastManager.showToastShort(this, "初始化错误" + i);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisConnected(boolean b, BleDevice bleDevice, int i) {
        hideProgress();
    }

    @Override
    public void onConnectFail() {
        hideProgress();
        ToastManager.showToastShort(this, "连接失败，重新激活");
    }

    /**
     * Builds the step-1 server request (id 40). Null optional fields are left unset rather than
     * overwritten; owner and group come from the intent's command.
     */
    private void getServerKey(String hardwareId, String name, String displayName, String address, String description, String rsaPublicKey) {

        DoorAccessActivingCommand cmd = new DoorAccessActivingCommand();
        cmd.setHardwareId(hardwareId);

        cmd.setFirwareVer("3.0.1.8");
        cmd.setRsaAclinkPub(rsaPublicKey);

        cmd.setOwnerType(this.cmd.getOwnerType());
        cmd.setOwnerId(this.cmd.getOwnerId());
        cmd.setGroupId(this.cmd.getGroupId());
        if (name != null) {
            cmd.setName(name);
        }
        if (displayName != null) {
            cmd.setDisplayName(displayName);
        }
        if (address != null) {
            cmd.setAddress(address);
        }
        if (description != null) {
            cmd.setDescription(description);
        }
        // The request id is how onRestComplete tells replies apart, so it must match a case there.
        DoorAccessActivingRequest request = new DoorAccessActivingRequest(this, cmd);
        request.setId(40);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Reports a new device's activation (id 23); it relies on mActivingId having been set by the
     * request-39 reply.
     */
    private void activeV2() {

        DoorAccessActivedCommand cmd = new DoorAccessActivedCommand();
        cmd.setDoorId(mActivingId);
        cmd.setHardwareId(mBleDevice.getMac());
        cmd.setTime(System.currentTimeMillis());

        DoorAccessActiveV2Request request = new DoorAccessActiveV2Request(this, cmd);
        request.setId(23);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Uploads the device's step-2 reply as the activation record (id 41). It logs and sends
     * nothing if no door id was received or the MAC is null.
     */
    private void recordActived(long doorId, String hardwareId, String content) {
        if (0L == doorId || null == hardwareId) {
            ELog.i(TAG, "recordActived..参数为空");
            return;
        }

        DoorAccessActivedCommand cmd = new DoorAccessActivedCommand();
        cmd.setDoorId(doorId);
        cmd.setHardwareId(hardwareId);
        cmd.setTime(System.currentTimeMillis());
        cmd.setContent(content);

        DoorAccessActivedRequest request = new DoorAccessActivedRequest(this, cmd);
        request.setId(41);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * Sends the parsed intent command unchanged to obtain the door id and the encrypted activation
     * payload.
     */
    private void activingV2() {
        DoorAccessActivingV2Request request = new DoorAccessActivingV2Request(this, cmd);
        request.setId(39);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // Each case casts the response to the type its request produces, so the ids and casts must
        // stay paired.
        switch (restRequestBase.getId()) {
            case 39: {
                hideProgress();
                ActivingV2RestResponse response = (ActivingV2RestResponse) restResponseBase;
                DoorMessage resp = response.getResponse();
                if (null != resp) {
                    // Both fields are only updated when the reply carries them; missing parts
                    // leave the earlier values in place.
                    mActivingId = resp.getDoorId();
                    AclinkMessage body = resp.getBody();

                    if (null != body) {
                        mActiveData = body.getEncrypted();
                    }
                }

                return true;
            }
            case 40: {
                showProgress("服务器请求成功，开始初始化");

                ActivingRestResponse response = (ActivingRestResponse) restResponseBase;

                DoorMessage resp = response.getResponse();
                if (resp != null) {
                    mActivingId = resp.getDoorId();
                    AclinkMessage body = resp.getBody();

                    if (body != null) {
                        String at = body.getEncrypted();
                        if (at != null) {
                            // Writes the server's encrypted key to the device; its result comes
                            // back through aclinkControl as step 2.
                            AclinkController.instance().initServerKey(this, mBleDevice, at, this);
                        }
                    }
                }

                return true;
            }
            // Both final uploads end the same way: a null or empty configured name falls back to
            // the Bluetooth device name on the success screen.
            case 23:
            case 41: {
                hideProgress();
                AclinkActiveSuccessActivity.actionActivity(AclinkActiveBtNextActivity.this
                        , mBleDevice, Utils.isNullString(cmd.getName()) ? mBleDevice.getName() : cmd.getName());
                finish();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

    }
}
