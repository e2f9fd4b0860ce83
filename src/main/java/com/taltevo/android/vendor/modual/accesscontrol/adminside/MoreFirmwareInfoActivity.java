/*
 * Shows firmware and status details read from a door-access device over Bluetooth. onCreate puts
 * the screen in a loading state through UiProgress. It then asks the server for an encrypted
 * command with GetAclinkMsgCmdRequest and passes that command to AclinkController.getMsg with the
 * device from the intent. The device answer arrives in aclinkControl as a Base64 protobuf
 * AclinkMessage, whose DeviceInfo fields fill the text views before loading ends. A REST error,
 * the QUIT state or a failed connection switches UiProgress to its empty state with a message
 * instead.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.aclink.proto.AclinkProtos;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp.GetAclinkMsgCmdRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.PrintUtil;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MoreFirmwareInfoActivity extends BaseFragmentActivity implements UiProgress.Callback, AclinkController.AclinkControlCallback {

    private TextView mTvALID;

    private TextView mTvCurTime;

    private TextView mTvSignal1DurationTime;

    private TextView mTvSignal2DurationTime;

    private TextView mTvWsServerUrl;

    private TextView mTvRSAPub;

    private TextView mTvWifiGatewayEnable;
    private TextView mTvWifiGatewaySsid;
    private TextView mTvWifiGatewayPassword;

    private TextView mTvWifiSelfEnable;
    private TextView mTvWifiSelfSsid;
    private TextView mTvWifiSelfPassword;

    private UiProgress mUiProgress;

    /**
     * Uses Locale.US so the formatted time shown in aclinkControl uses ASCII digits whatever the
     * device locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public static void actionActivity(Context context, BleDevice device) {
        Intent intent = new Intent(context, MoreFirmwareInfoActivity.class);
        // The "ble_device" key is read back in onCreate.
        intent.putExtra("ble_device", device);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_activity_more_firmware_info);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // Declared final so the anonymous RestCallback below can pass it to AclinkController.
        final BleDevice bleDevice = getIntent().getParcelableExtra("ble_device");

        // initView creates mUiProgress, so it must run before the request whose callbacks use it.
        initView();

        GetAclinkMsgCmdRequest request = new GetAclinkMsgCmdRequest(this);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ActivingRestResponse resp = (ActivingRestResponse) response;
                DoorMessage object = resp.getResponse();
                if (object != null) {
                    AclinkMessage body = object.getBody();
                    if (body != null) {
                        String encrypted = body.getEncrypted();
                        // A missing or empty encrypted string leaves the screen in its loading
                        // state, because nothing else ends it.
                        if (!TextUtils.isEmpty(encrypted)) {
                            AclinkController.instance().getMsg(MoreFirmwareInfoActivity.this, bleDevice, encrypted, MoreFirmwareInfoActivity.this);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // Shows the server error message in the empty state.
                mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_bluetooth_off_icon, message, "");
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // A request that gets no answer (no network) ends here, not in onRestError.
                if (state == RestRequestBase.RestState.QUIT) {
                    // Covers a request that never gets an answer, which does not reach
                    // onRestError.
                    mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_bluetooth_off_icon, "加载失败", "");
                }
            }
        });
        executeRequest(request.call());

    }

    private void initView() {
        mUiProgress = new UiProgress(this, this);
        // Attaches the loading and empty overlays over the content container inside the activity's
        // root content view.
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), findViewById(R.id.content_container));
        mUiProgress.loading();

        mTvALID = findViewById(R.id.tv_alid);
        mTvCurTime = findViewById(R.id.tv_cur_time);
        mTvSignal1DurationTime = findViewById(R.id.tv_signal_1_duration_time);
        mTvSignal2DurationTime = findViewById(R.id.tv_signal_2_duration_time);
        mTvWsServerUrl = findViewById(R.id.tv_ws_server_url);
        mTvRSAPub = findViewById(R.id.tv_rsa_pub);
        mTvWifiGatewayEnable = findViewById(R.id.tv_wifi_gateway_enable);
        mTvWifiGatewaySsid = findViewById(R.id.tv_wifi_gateway_ssid);
        mTvWifiGatewayPassword = findViewById(R.id.tv_wifi_gateway_password);
        mTvWifiSelfEnable = findViewById(R.id.tv_wifi_self_enable);
        mTvWifiSelfSsid = findViewById(R.id.tv_wifi_self_ssid);
        mTvWifiSelfPassword = findViewById(R.id.tv_wifi_self_password);
    }


    @Override
    public void aclinkControl(BleDevice bleDevice, byte cmd, int result, String msg) {
        // Only cmd 15 with result 1 and a non-null message fills the screen; any other callback is
        // ignored and leaves the loading state in place.
        if (cmd == 15) {
            if (result == 1) {
                if (msg != null) {
                    // The message is Base64 text without line breaks that wraps serialized
                    // protobuf bytes.
                    byte[] bytes = Base64.decode(msg, Base64.NO_WRAP);
                    try {
                        AclinkProtos.AclinkMessage aclinkMessage = AclinkProtos.AclinkMessage.parseFrom(bytes);
                        AclinkProtos.DeviceInfo getDeviceInfo = aclinkMessage.getDeviceInfo();
                        // The ALID bytes are printed through PrintUtil.printArray with a space
                        // separator.
                        mTvALID.setText(PrintUtil.printArray(" ", getDeviceInfo.getAlid().toByteArray()));
                        // The device time is treated as seconds and scaled to milliseconds for
                        // Date; for example, a value of 60 becomes 60000 ms.
                        Date date = new Date(Long.valueOf(getDeviceInfo.getCurrentTime()) * 1000);
                        mTvCurTime.setText(sdf.format(date));
                        mTvSignal1DurationTime.setText(getDeviceInfo.getSignal1DurationTime() + "ms");
                        mTvSignal2DurationTime.setText(getDeviceInfo.getSignal2DurationTime() + "ms");
                        // An empty server URL shows the fallback text instead of a blank line.
                        if (getDeviceInfo.getWsServerUrl() != null && !getDeviceInfo.getWsServerUrl().isEmpty()) {
                            mTvWsServerUrl.setText(getDeviceInfo.getWsServerUrl().toStringUtf8());
                        } else {
                            mTvWsServerUrl.setText("无");
                        }
                        // The RSA public key bytes are shown as one line of Base64.
                        String s = Base64.encodeToString(getDeviceInfo.getRsaPublicKey().toByteArray(), Base64.NO_WRAP);
                        mTvRSAPub.setText(s);

                        // Boolean flags are shown as yes or no text; SSIDs and passwords are
                        // decoded as UTF-8.
                        mTvWifiGatewayEnable.setText(getDeviceInfo.getWifiGatewayEnable() ? "是" : "否");
                        mTvWifiGatewaySsid.setText(getDeviceInfo.getWifiGatewaySsid().toStringUtf8());
                        mTvWifiGatewayPassword.setText(getDeviceInfo.getWifiGatewayPassword().toStringUtf8());

                        mTvWifiSelfEnable.setText(getDeviceInfo.getWifiSelfEnable() ? "是" : "否");
                        mTvWifiSelfSsid.setText(getDeviceInfo.getWifiSelfSsid().toStringUtf8());
                        mTvWifiSelfPassword.setText(getDeviceInfo.getWifiSelfPassword().toStringUtf8());

                        // This is the only place the screen leaves its loading state for the
                        // content view.
                        mUiProgress.loadingSuccess();
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onConnectSuccess(BleDevice device, int type) {

    }

    @Override
    public void onConnectFail() {
        // A failed Bluetooth connection replaces the loading state with the empty state and a
        // connection-failure message.
        mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_bluetooth_off_icon, "门禁连接失败", "");
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice device, int status) {

    }

    /**
     * The UiProgress follow-up hooks are empty, so the empty or error states offer no retry.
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
