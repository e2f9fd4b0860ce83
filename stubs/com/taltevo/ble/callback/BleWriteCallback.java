package com.taltevo.ble.callback;

import com.taltevo.ble.exception.BleException;

/** Stands in for the BLE library's write callback; carries the caller's command type. */
public abstract class BleWriteCallback {
    private int type;

    public BleWriteCallback setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
