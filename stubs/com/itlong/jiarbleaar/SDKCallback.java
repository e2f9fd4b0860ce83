package com.itlong.jiarbleaar;

/** Stands in for the itlong BLE SDK's SDKCallback: the answer to a scan, stop or open call. */
public interface SDKCallback {
    void onSuccess(String result);

    void onFailed(String error);
}
