/*
 * onCreate reads the device and door id and fills the field with the current server. save() sends
 * the trimmed address to the server, and the encrypted reply is written to the device through
 * AclinkController.setUrl. The progress shown in save() stays up until a REST error, an empty
 * reply, a failed connection or the device's answer hides it.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.AclinkUrlSettingRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.AclinkUrlSettingCommand;
import com.taltevo.rest.aclink.DoorMessage;

/**
 * 服务器设置: sets the server a door device connects to. The server signs the setting for the
 * device, which is then written to it over Bluetooth; the device's answer (command 11, 1 OK)
 * closes the screen.
 */
public class AclinkServerActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback {

    /**
     * Extra keys shared by actionActivity and onCreate; both sides must use the same names.
     */
    private static final String EXTRA_DEVICE = "ble_device";
    private static final String EXTRA_DOOR_ID = "door_id";
    private static final String EXTRA_SERVER = "server";
    private static final String EXTRA_SERVER_ID = "server_id";

    private BleDevice mDevice;
    private long mDoorId;
    private EditText mEtServer;

    public static void actionActivity(Context context, BleDevice device, long doorId, String server, long serverDtoId) {
        Intent intent = new Intent(context, AclinkServerActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_DOOR_ID, doorId);
        intent.putExtra(EXTRA_SERVER, server);
        intent.putExtra(EXTRA_SERVER_ID, serverDtoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_aclink_server);
        setTitle("服务器设置");
        mDevice = getIntent().getParcelableExtra(EXTRA_DEVICE);
        // A missing door id reads as 0 and is sent as 0.
        mDoorId = getIntent().getLongExtra(EXTRA_DOOR_ID, 0);
        mEtServer = findViewById(R.id.et_server);
        mEtServer.setText(getIntent().getStringExtra(EXTRA_SERVER));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed, so a field holding only spaces counts as empty and is refused.
        String server = mEtServer.getText().toString().trim();
        if (Utils.isNullString(server)) {
            ToastManager.showToastShort(this, "请输入服务器地址");
            return;
        }
        AclinkUrlSettingCommand cmd = new AclinkUrlSettingCommand();
        // The door id and the new address make up the command that the server answers with the
        // encrypted payload.
        cmd.setDoorId(mDoorId);
        cmd.setServer(server);
        AclinkUrlSettingRequest request = new AclinkUrlSettingRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                DoorMessage message = ((ActivingRestResponse) response).getResponse();
                // A missing or empty encrypted body stops here, with the progress hidden and no
                // message.
                if (message != null && message.getBody() != null && !Utils.isNullString(message.getBody().getEncrypted())) {
                    AclinkController.instance().setUrl(AclinkServerActivity.this, mDevice,
                            message.getBody().getEncrypted(), AclinkServerActivity.this);
                } else {
                    hideProgress();
                }
                // Returns true on success; onRestError instead hides the progress and returns
                // false.
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        // Shown before the request starts, and stays up through the Bluetooth write.
        showProgress("正在设置");
        executeRequest(request.call());
    }

    @Override
    public void aclinkControl(BleDevice bleDevice, byte cmd, int code, String data) {
        // Only the answer to command 11 is handled; other answers leave the progress as it is.
        if (cmd == 11) {
            hideProgress();
            if (code == 1) {
                ToastManager.showToastShort(this, "设置成功");
                // The screen closes only on code 1. Other codes leave it open with the entered
                // text for another try.
                finish();
            } else {
                ToastManager.showToastShort(this, "设置失败");
            }
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int status) {
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, int status) {
    }

    @Override
    public void onConnectFail() {
        // A failed connection ends the wait with a toast, and the field keeps its text.
        hideProgress();
        ToastManager.showToastShort(this, "连接门禁失败");
    }
}
