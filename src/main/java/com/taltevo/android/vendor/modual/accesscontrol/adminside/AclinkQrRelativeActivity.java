/*
 * onCreate sets up the relation fragment and a disabled button, and the fragment calls
 * setButtonEnable once the ALID matches. The button runs activing(). The encrypted reply from the
 * server is written to the device through AclinkController.active, and the device's answer arrives
 * in aclinkControl. mDevice, mCmd and mActivingId carry state across these asynchronous steps, and
 * mCallback serves both server calls.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ActiveModel;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.DoorAccessActiveV2Request;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.DoorAccessActivingV2Request;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkValueOwnerType;
import com.taltevo.rest.aclink.ActivingV2RestResponse;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.rest.aclink.DoorMessage;

/**
 * 关联确认: shows where the chosen device is to belong (community or enterprise page, which reads
 * the device's ALID and compares it) and activates it once the ALID matches: the server makes the
 * activation data for the device, the device takes it (command 1, 1 OK), and the activation is
 * recorded with the server.
 */
public class AclinkQrRelativeActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback {

    /**
     * Request ids that let the shared mCallback tell the two server calls apart.
     */
    private static final int REQUEST_ACTIVING = 1;
    private static final int REQUEST_ACTIVED = 2;

    private BleDevice mDevice;
    private DoorAccessActivingV2Command mCmd;
    private ActiveModel mModel;
    private Button mBtnActive;
    /**
     * The door id from the REQUEST_ACTIVING reply, kept until the device confirms and then sent
     * with REQUEST_ACTIVED; it is 0 when the server gave none.
     */
    private long mActivingId;

    /**
     * data and model are the JSON strings from the earlier screens, passed unchanged to the
     * relation fragment.
     */
    public static void actionActivity(Context context, BleDevice device, long doorId, String alid, String data, String model) {
        Intent intent = new Intent(context, AclinkQrRelativeActivity.class);
        intent.putExtra("ble_device", device);
        intent.putExtra("doorId", doorId);
        intent.putExtra("alid", alid);
        intent.putExtra("data", data);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_qr_relative);
        setTitle("关联确认");
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("ble_device");
        String data = intent.getStringExtra("data");
        String model = intent.getStringExtra("model");
        String alid = intent.getStringExtra("alid");
        mCmd = GsonHelper.fromJson(data, DoorAccessActivingV2Command.class);
        mModel = GsonHelper.fromJson(model, ActiveModel.class);
        mBtnActive = findViewById(R.id.btn_active);
        // Starts disabled, so activation cannot begin until setButtonEnable is called.
        mBtnActive.setEnabled(false);
        mBtnActive.setOnClickListener(v -> activing());
        // Only on first creation; a recreated activity keeps the fragment the manager restored.
        if (savedInstanceState == null) {
            // A missing model falls back to the community page.
            boolean enterprise = mModel != null && mModel.ownerType == AclinkValueOwnerType.ENTERPRISE.getCode();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_relative_container, enterprise
                    ? RelativeQrEnterpriseFragment.newInstance(mDevice, data, model, alid)
                    : RelativeQrCommunityFragment.newInstance(mDevice, data, model, alid)).commit();
        }
    }

    /**
     * Called by the relation page once the device's ALID matches the chosen place.
     */
    public void setButtonEnable() {
        mBtnActive.setEnabled(true);
    }

    private void activing() {
        // With no parsed command or no device, the tap does nothing.
        if (mCmd == null || mDevice == null) {
            return;
        }
        // The device's MAC is set as the hardware id before sending, replacing any value from the
        // data JSON.
        mCmd.setHardwareId(mDevice.getMac());
        DoorAccessActivingV2Request request = new DoorAccessActivingV2Request(this, mCmd);
        request.setId(REQUEST_ACTIVING);
        request.setRestCallback(mCallback);
        showProgress("正在激活");
        executeRequest(request.call());
    }

    private final RestCallback mCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            if (request.getId() == REQUEST_ACTIVING) {
                DoorMessage message = ((ActivingV2RestResponse) response).getResponse();
                // Only a non-empty encrypted body goes to the device. Otherwise the progress is
                // hidden with no message, and the button stays enabled for another try.
                if (message != null && message.getBody() != null && !Utils.isNullString(message.getBody().getEncrypted())) {
                    // A null door id is kept as 0.
                    mActivingId = message.getDoorId() == null ? 0 : message.getDoorId();
                    // The progress stays up while the device is written; aclinkControl or
                    // onConnectFail hides it.
                    AclinkController.instance().active(AclinkQrRelativeActivity.this, mDevice,
                            message.getBody().getEncrypted(), AclinkQrRelativeActivity.this);
                } else {
                    hideProgress();
                }
            } else if (request.getId() == REQUEST_ACTIVED) {
                hideProgress();
                // The success screen shows the command's name, or the device name when that is
                // empty.
                AclinkActiveSuccessActivity.actionActivity(AclinkQrRelativeActivity.this, mDevice,
                        Utils.isNullString(mCmd.getName()) ? mDevice.getName() : mCmd.getName());
                // Finishing here keeps the back button from returning to this confirmation.
                finish();
            }
            // Returns true for both ids; onRestError instead hides the progress and returns false.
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
    };

    @Override
    public void aclinkControl(BleDevice bleDevice, byte cmd, int code, String data) {
        // Answers to any other command are ignored here.
        if (cmd != 1) {
            return;
        }
        if (code == 1) {
            // Reports the door id, the MAC and the current time in milliseconds. mActivingId was
            // set before active() was called.
            DoorAccessActivedCommand actived = new DoorAccessActivedCommand();
            actived.setDoorId(mActivingId);
            actived.setHardwareId(mDevice.getMac());
            actived.setTime(System.currentTimeMillis());
            DoorAccessActiveV2Request request = new DoorAccessActiveV2Request(this, actived);
            request.setId(REQUEST_ACTIVED);
            request.setRestCallback(mCallback);
            executeRequest(request.call());
        } else {
            hideProgress();
            // Any other code is appended to the toast; for example, code 3 ends the message with
            // 3.
            ToastManager.showToastShort(this, "激活失败.." + code);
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
        // A failed connection ends the wait and the button stays enabled.
        hideProgress();
        ToastManager.showToastShort(this, "连接门禁失败");
    }
}
