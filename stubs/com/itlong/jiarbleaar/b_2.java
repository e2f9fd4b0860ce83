package com.itlong.jiarbleaar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.itlong.jiarbleaar.bean.Device;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the itlong BLE SDK's short name of its SDK manager (a_2). No Bluetooth here: the devices
 * "in range" are the plain stand-in devices the run sets with setDevicesInRange (unique address -> device
 * type, "1" a lift controller). A scan reports, on the main thread, each asked-for device in range as
 * {"devUnique":..,"devType":..}; opening a device in range succeeds, any other fails.
 */
public class b_2 implements a_2 {
    private static final Map<String, String> DEVICES_IN_RANGE = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object scanToken = new Object();

    public b_2(Context context) {
    }

    /** The stand-in devices every manager finds from now on; the run (start command, test) sets them. */
    public static synchronized void setDevicesInRange(Map<String, String> devTypeByUnique) {
        DEVICES_IN_RANGE.clear();
        DEVICES_IN_RANGE.putAll(devTypeByUnique);
    }

    private static synchronized String devTypeInRange(String devUnique) {
        return DEVICES_IN_RANGE.get(devUnique);
    }

    @Override
    public void a(int scanTime, int rssi, ArrayList<Device> devices, SDKCallback callback) {
        mainHandler.removeCallbacksAndMessages(scanToken);
        for (Device device : devices) {
            String devType = devTypeInRange(device.getDevUnique());
            if (devType == null) {
                continue;
            }
            String result = json("devUnique", device.getDevUnique(), "devType", devType);
            mainHandler.postAtTime(() -> callback.onSuccess(result), scanToken, android.os.SystemClock.uptimeMillis());
        }
    }

    @Override
    public void a(SDKCallback callback) {
        mainHandler.removeCallbacksAndMessages(scanToken);
        callback.onSuccess("scan stopped");
    }

    @Override
    public void a(String devUnique, String uid, String keyU, String doorType, byte[] extra, SDKCallback callback) {
        boolean inRange = devTypeInRange(devUnique) != null;
        mainHandler.post(() -> {
            if (inRange) {
                callback.onSuccess(json("devUnique", devUnique, "doorType", doorType));
            } else {
                callback.onFailed("device " + devUnique + " not found");
            }
        });
    }

    private static String json(String key1, String value1, String key2, String value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
