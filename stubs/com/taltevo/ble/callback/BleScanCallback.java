package com.taltevo.ble.callback;

import com.taltevo.ble.data.BleDevice;

import java.util.List;

/** Stands in for the BLE library's scan callback. */
public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
