/*
 * Shows a door device's current and newest firmware versions and lets the admin ask the server to
 * check the firmware. actionActivity packs the BLE device, door id and both version strings into
 * the intent. onCreate reads them back, fills the two labels and wires the check button. A press
 * of the button builds a CheckFirmwareVersion1Command from the door id and the current version and
 * sends it. A progress indicator stays up until the callback hides it, and a completed request
 * shows a short toast.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.CheckFirmwareVersionRequest;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp.CheckFirmwareVersion1Command;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;

/**
 * 固件升级: shows the device's firmware version and the newest one, and has the server check the
 * device's firmware version.
 */
public class AclinkUpgradeActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys shared by actionActivity and the reads in onCreate and check. If only one
     * side is renamed, the read returns null or its default.
     */
    private static final String EXTRA_DEVICE = "ble_device";
    private static final String EXTRA_DOOR_ID = "door_id";
    private static final String EXTRA_CURRENT = "current_version";
    private static final String EXTRA_NEW = "new_version";

    /**
     * The device must go into an Intent extra, so BleDevice has to match a putExtra overload such
     * as Parcelable or Serializable.
     */
    public static void actionActivity(Context context, BleDevice device, long doorId, String currentVersion, String newVersion) {
        Intent intent = new Intent(context, AclinkUpgradeActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_DOOR_ID, doorId);
        intent.putExtra(EXTRA_CURRENT, currentVersion);
        intent.putExtra(EXTRA_NEW, newVersion);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_aclink_upgrade);
        setTitle("固件升级");
        // A missing current version shows an empty label. That same value, which may be null, is
        // captured by the click listener and sent as the BLE version.
        String current = getIntent().getStringExtra(EXTRA_CURRENT);
        ((TextView) findViewById(R.id.tv_current_version)).setText("当前版本：" + (current == null ? "" : current));
        ((TextView) findViewById(R.id.tv_new_version)).setText("最新版本：" + getIntent().getStringExtra(EXTRA_NEW));
        findViewById(R.id.btn_check).setOnClickListener(v -> check(current));
    }

    private void check(String current) {
        CheckFirmwareVersion1Command cmd = new CheckFirmwareVersion1Command();
        // The door id falls back to 0 when the extra is absent.
        cmd.setDoorId(getIntent().getLongExtra(EXTRA_DOOR_ID, 0));
        cmd.setBleVer(current);
        CheckFirmwareVersionRequest request = new CheckFirmwareVersionRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                hideProgress();
                ToastManager.showToastShort(AclinkUpgradeActivity.this, "固件版本检查完成");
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
        // The progress indicator is shown before the call is executed, and both the completion
        // path and the error path hide it again.
        showProgress("正在检查");
        executeRequest(request.call());
    }
}
