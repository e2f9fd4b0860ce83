package com.itlong.jiarbleaar;

import com.itlong.jiarbleaar.bean.Device;

import java.util.ArrayList;

/**
 * Stands in for the itlong BLE SDK's short name of its SDK manager interface: a(time, rssi, devices,
 * callback) scans for the given devices for time ms, a(callback) stops the scan, a(devUnique, uid, keyU,
 * doorType, extra, callback) opens a door (or calls a lift with the floors in extra).
 */
public interface a_2 {
    void a(int scanTime, int rssi, ArrayList<Device> devices, SDKCallback callback);

    void a(SDKCallback callback);

    void a(String devUnique, String uid, String keyU, String doorType, byte[] extra, SDKCallback callback);
}
