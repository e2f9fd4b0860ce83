/*
 * Runs one BLE scan through the shared AclinkController and keeps each newer door device once,
 * matched by MAC address ignoring case. When the scan stops and the screen is still open, no
 * devices gives only a toast. Otherwise the device list goes with the computed ALID and the raw
 * data and model JSON to AclinkActiveCompareActivity, and this screen closes. The ALID joins the
 * model's owner id and alid type with the command's address id. A successful ActiveResultEvent
 * also closes the screen.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ActiveModel;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 搜索设备: looks for the newer door devices nearby (the one to activate has its button held) and
 * hands them, with the place's ALID (owner id, address id, public/private, as hex parts joined by
 * "_"), to the screen that picks one.
 */
public class AclinkActiveQrNextActivity1 extends BaseFragmentActivity {

    private final ArrayList<BleDevice> mDevices = new ArrayList<>();

    /**
     * data is the JSON of a DoorAccessActivingV2Command and model that of an ActiveModel; alid
     * parses both again.
     */
    public static void actionActivity(Context context, String data, String model) {
        Intent intent = new Intent(context, AclinkActiveQrNextActivity1.class);
        intent.putExtra("data", data);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_active_qr_next1);
        setTitle("搜索设备");
        String data = getIntent().getStringExtra("data");
        String model = getIntent().getStringExtra("model");
        // The scan starts as soon as the screen is created. mDevices fills from scanResult until
        // scanStop reads it.
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
                showProgress("正在搜索");
            }

            @Override
            public void scanStop() {
                // The user has backed out of the search: the ended scan opens nothing.
                if (isFinishing()) {
                    return;
                }
                hideProgress();
                if (mDevices.isEmpty()) {
                    ToastManager.showToastShort(AclinkActiveQrNextActivity1.this, "未搜索到待激活的门禁");
                    return;
                }
                AclinkActiveCompareActivity.actionActivity(AclinkActiveQrNextActivity1.this, mDevices, 0,
                        alid(data, model), data, model);
                // The screen finishes after starting the compare screen, so going back from there
                // skips this search.
                finish();
            }

            @Override
            public void scanResult(BleDevice bleDevice) {
                // Keeps only devices that AclinkUtil recognises as door devices and that report
                // isNew.
                if (!AclinkUtil.isAclink(bleDevice) || !bleDevice.isNew()) {
                    return;
                }
                // A scan can report the same device many times, so MACs that differ only in letter
                // case count as one device.
                for (BleDevice device : mDevices) {
                    if (device.getMac().equalsIgnoreCase(bleDevice.getMac())) {
                        return;
                    }
                }
                mDevices.add(bleDevice);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    /**
     * Missing JSON or a null field counts as 0, so null data and null model give "0_0_0". Owner
     * 26, address 255 and alidType 1 give "1A_FF_1". The & 0xFF reads the type as an unsigned
     * byte, so -1 gives "FF".
     */
    private static String alid(String data, String model) {
        ActiveModel activeModel = GsonHelper.fromJson(model, ActiveModel.class);
        DoorAccessActivingV2Command cmd = GsonHelper.fromJson(data, DoorAccessActivingV2Command.class);
        long ownerId = activeModel == null ? 0 : activeModel.ownerId;
        long addressId = cmd == null || cmd.getAddressId() == null ? 0 : cmd.getAddressId();
        int level = activeModel == null ? 0 : activeModel.alidType & 0xFF;
        return Long.toHexString(ownerId).toUpperCase() + "_" + Long.toHexString(addressId).toUpperCase()
                + "_" + Integer.toHexString(level).toUpperCase();
    }
}
