package com.taltevo.ble.callback;

import com.taltevo.ble.exception.BleException;

/** Stands in for the BLE library's indication callback: set up, then each packet the device sends. */
public abstract class BleIndicateCallback {
    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
