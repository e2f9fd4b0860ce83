/*
 * Lists the door devices found by a Bluetooth scan that the user holds a key for, and opens one
 * through AclinkController. Keys come first from the cache, then are replaced by the server's
 * list, which is cached again. A scan gathers results into a local list; only when the scan stops
 * are they matched against the keys and copied into mDevices, the list the adapter shows. An open
 * records its device in mOpening, and aclinkControl or onConnectFail close it out, so only one
 * open is tracked at a time.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.KeyAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.cache.SyncLogHelper;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.KeyItem;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.LockDevice;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.UserKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListAesUserKeyRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.DoorAccessDriverType;
import com.taltevo.rest.aclink.ListAesUserKeyByUserCommand;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙开门: the user's Bluetooth keys (from the cache, then loaded again) and the door devices in
 * range that one of them opens; sliding a row opens that door over Bluetooth.
 */
public class BtAccessFragment extends BaseFragment implements AclinkController.AclinkControlCallback {

    /**
     * The same list instance is handed to KeyAdapter, so it is changed in place and followed by
     * notifyDataSetChanged. Replacing it would leave the adapter showing the old list.
     */
    private final List<LockDevice> mDevices = new ArrayList<>();
    private KeyAdapter mAdapter;
    private TextView mHeader;
    /**
     * The keys matchKey searches. While null, no device matches.
     */
    private UserKey mUserKey;
    /**
     * The device whose open is in progress. aclinkControl ignores every answer while it is null,
     * and both it and onConnectFail set it back to null.
     */
    private LockDevice mOpening;
    private int mSourceType;
    /**
     * True from the start of checkScan until scanStop, so a second non-forced call during a scan
     * does nothing.
     */
    private boolean mScanning;

    public static BtAccessFragment newInstance() {
        return new BtAccessFragment();
    }

    /**
     * Where the screen was opened from (notification or app).
     */
    public void setSourceType(int sourceType) {
        mSourceType = sourceType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_bt_access, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(R.id.list_keys);
        mHeader = new TextView(getContext());
        mHeader.setPadding(32, 24, 32, 24);
        // The header cannot be selected and shows the scan state. As a ListView header, it shifts
        // row positions by one.
        listView.addHeaderView(mHeader, null, false);
        mAdapter = new KeyAdapter(getActivity(), mDevices);
        mAdapter.setListView(listView);
        listView.setAdapter(mAdapter);
        // The cached keys are read before the request, so a scan that stops before the server
        // answers can still match devices.
        mUserKey = CacheAccessControl.loadCacheDoorkey(getContext());
        loadKeys();
        checkScan(true, false);
    }

    private void loadKeys() {
        ListAesUserKeyByUserCommand cmd = new ListAesUserKeyByUserCommand();
        // One page of up to 300 keys is asked for; keys beyond that are not read.
        cmd.setPageSize(300);
        ListAesUserKeyRequest request = new ListAesUserKeyRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListAesUserKeyRestResponse restResponse = (ListAesUserKeyRestResponse) response;
                // A response with no keys keeps the current keys and the cache unchanged.
                if (restResponse.getResponse() == null || restResponse.getResponse().getAesUserKeys() == null) {
                    return true;
                }
                UserKey userKey = new UserKey();
                ArrayList<KeyItem> items = new ArrayList<>();
                for (AesUserKeyDTO dto : restResponse.getResponse().getAesUserKeys()) {
                    // Keys without a device address or a secret can neither be matched nor used,
                    // so they are dropped.
                    if (dto.getHardwareId() == null || dto.getSecret() == null) {
                        continue;
                    }
                    KeyItem item = new KeyItem();
                    item.setMacAddress(dto.getHardwareId());
                    item.setDisplayName(dto.getDoorName());
                    item.setKey(dto.getSecret());
                    // Absent numeric fields are stored as 0.
                    item.setKeyType(dto.getKeyType() == null ? 0 : dto.getKeyType());
                    item.setDoorId(dto.getDoorId() == null ? 0 : dto.getDoorId());
                    item.setAuthId(dto.getAuthId() == null ? 0 : dto.getAuthId());
                    item.setKeyId(dto.getId() == null ? 0 : dto.getId());
                    item.setEndTimeMills(dto.getExpireTimeMs() == null ? 0 : dto.getExpireTimeMs());
                    items.add(item);
                    // Every kept key overwrites the user id, so the last kept key's user id is the
                    // one stored.
                    userKey.setUserId(dto.getUserId() == null ? 0 : dto.getUserId());
                }
                userKey.setKeyItems(items);
                // The new keys take effect at the next scanStop. Devices already listed keep the
                // values copied from the old keys.
                mUserKey = userKey;
                CacheAccessControl.cacheDoorkey(getContext(), userKey);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    /**
     * Scans for the door devices in range and lists those the user has a key for; force scans
     * again even while a scan runs (after Bluetooth was turned on).
     */
    public void checkScan(boolean showProgress, boolean force) {
        // Writes mHeader, so this must only be called after onViewCreated.
        if (mScanning && !force) {
            return;
        }
        mScanning = true;
        mHeader.setText("正在搜索附近门禁...");
        // A fresh list for each scan, captured by the callback, so results from an earlier scan
        // never mix in.
        final List<LockDevice> found = new ArrayList<>();
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
                if (showProgress) {
                    showProgress("正在搜索");
                }
            }

            @Override
            public void scanStop() {
                // Clearing the flag here lets the next checkScan start a new scan.
                mScanning = false;
                hideProgress();
                // mDevices is rebuilt from this scan only, so doors no longer found drop off the
                // list.
                mDevices.clear();
                for (LockDevice device : found) {
                    if (matchKey(device)) {
                        mDevices.add(device);
                    }
                }
                mHeader.setText(mDevices.isEmpty() ? "附近没有可开的门禁" : "附近门禁");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void scanResult(BleDevice bleDevice) {
                // Only devices that AclinkUtil.isAclink accepts are collected.
                if (!AclinkUtil.isAclink(bleDevice)) {
                    return;
                }
                LockDevice device = new LockDevice();
                device.setBtName(bleDevice.getName());
                device.setDisplayName(bleDevice.getName());
                device.setDeviceAddress(bleDevice.getMac());
                // The signal value is stored shifted up by 200, e.g. -60 becomes 140.
                device.setDeviceRssi(bleDevice.getRssi() + 200);
                device.setBleDevice(bleDevice);
                // Compared by LockDevice's equals, so a device reported again is kept only once.
                if (!found.contains(device)) {
                    found.add(device);
                }
            }
        });
    }

    /**
     * Copies the first key whose address matches the device's, ignoring case, onto the device and
     * reports whether one matched. With no keys loaded, it returns false.
     */
    private boolean matchKey(LockDevice device) {
        if (mUserKey == null || mUserKey.getKeyItems() == null) {
            return false;
        }
        for (KeyItem item : mUserKey.getKeyItems()) {
            if (device.getDeviceAddress().equalsIgnoreCase(item.getMacAddress())) {
                device.setDeviceKey(item.getKey());
                device.setDisplayName(item.getDisplayName());
                device.setDoorId(item.getDoorId());
                device.setAuthId(item.getAuthId());
                device.setKeyId(item.getKeyId());
                device.setKeyType(item.getKeyType());
                device.setDriverType(item.getDriver());
                device.setEndTimeMills(item.getEndTimeMills());
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the door of the device with the user's key, by the key's driver.
     */
    public void openDoor(LockDevice device) {
        // With no device or no BLE handle, nothing happens and mOpening is unchanged.
        if (device == null || device.getBleDevice() == null) {
            return;
        }
        // Set before the call so the answers arriving through aclinkControl belong to this device.
        mOpening = device;
        String driverType = device.getDriverType();
        // The ZUOLIN_V2 driver code selects openDoorV2; any other driver, including null, uses
        // openDoor.
        if (driverType != null && driverType.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
            AclinkController.instance().openDoorV2(getContext(), device.getBleDevice(), device.getDeviceKey(), this);
        } else {
            AclinkController.instance().openDoor(getContext(), device.getBleDevice(), device.getDeviceKey(), this);
        }
    }

    @Override
    public void aclinkControl(BleDevice bleDevice, byte cmd, int code, String data) {
        if (mOpening == null) {
            return;
        }
        // A device reporting isNew answers an open with cmd 2 or 3 and succeeds with code 1.
        // Otherwise the open answer is cmd 8 or 9 with success code 0, and a null device takes
        // this second branch. Any other command is ignored and leaves mOpening set.
        boolean newDevice = bleDevice != null && bleDevice.isNew();
        boolean isOpenAnswer = newDevice ? (cmd == 2 || cmd == 3) : (cmd == 8 || cmd == 9);
        if (!isOpenAnswer) {
            return;
        }
        // The link is dropped on every open answer, whether it succeeded or failed.
        AclinkController.instance().disconnectDevice(bleDevice);
        if (newDevice ? code == 1 : code == 0) {
            ToastManager.showToastShort(getContext(), "开门成功");
            MediaPlayer player = MediaPlayer.create(getContext(), R.raw.zl_opendoor);
            // MediaPlayer.create returns null when the sound cannot be prepared; the sound is then
            // skipped.
            if (player != null) {
                player.start();
            }
            // A log is synced only after a successful open, for the device held in mOpening.
            new SyncLogHelper(getContext()).syncLog(mOpening);
        } else {
            ToastManager.showToastShort(getContext(), "开门失败");
        }
        // The opening flag is cleared and the row redrawn before the device is forgotten, so the
        // row stops showing an open in progress.
        mOpening.setOpening(false);
        mAdapter.refreshItem(mOpening);
        mAdapter.notifyDataSetChanged();
        mOpening = null;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int status) {
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, int status) {
    }

    /**
     * A failed connection ends the pending open the same way, but without disconnecting. The toast
     * shows even when nothing was opening.
     */
    @Override
    public void onConnectFail() {
        ToastManager.showToastShort(getContext(), "连接门禁失败");
        if (mOpening != null) {
            mOpening.setOpening(false);
            mAdapter.notifyDataSetChanged();
            mOpening = null;
        }
    }
}
