/*
 * Shared constants and static state for the Bluetooth lock module: scan periods, the lock's GATT
 * service UUID and its write and notify characteristic UUIDs, a device-name filter, a log tag and
 * a QR time key.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.common;

public class AccessConstants {
    public static final int COMMON_SCAN_PERIOD = 1500;
    public static final long SHAKE_SCAN_PERIOD = 800;
    /**
     * Mutable statics shared across the process; nothing in this class sets them, so they start as
     * false, null or 0.
     */
    public static boolean isConnectDevice;

    public static byte[] aesRandomKey;

    public static byte[] userPubKey,userPriKey;
    public static final String LOG_TAG = "access";

    public static int curCmd;

//    服务uuid
    public static final String LOCK_SERVICE_UUID = "8D96A006-0001-64C2-0001-9ACC4838521C";
    public static final String LOCK_WRITE_CHARACTERISTIC_UUID ="8D96B001-0001-64C2-0001-9ACC4838521C";
    public static final String LOCK_NOTIFY_CHARACTERISTIC_UUID = "8D96B002-0001-64C2-0001-9ACC4838521C";

//  过滤条件过滤条件
    public static final String DEVICE_INITTIAL_NAME = "aclink";

//    qr_time key
    public static final String QR_TIME_KEY = "thisjustfortime!";
}
