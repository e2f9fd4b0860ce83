package com.taltevo.android.vendor.modual.accesscontrol.userside.common;

public final class AccessControlConst {

    /**
     * Prefix compared against advertised device names to pick out access-control devices.
     */
    public static final String DEVICE_INITTIAL_NAME = "aclink";     //门禁前缀
    /**
     * Two service UUID generations coexist, so each pairs with its own write and notify
     * characteristics below; never mix old and new.
     */
    public static final String ACLINK_SERVICE_UUID = "8D96A006-0001-64C2-0001-9ACC4838521C";   //老 service uuid
    public static final String ACLINK_NEW_SERVICE_UUID = "0000ACAC-0000-1000-8000-00805f9b34fb";    //新 service uuid

    //老 uuid
    public static final String LOCK_WRITE_CHARACTERISTIC_UUID = "8D96B001-0001-64C2-0001-9ACC4838521C";   //老 写character uuid
    public static final String LOCK_NOTIFY_CHARACTERISTIC_UUID = "8D96B002-0001-64C2-0001-9ACC4838521C";  //老 读取character uuid

    //新 uuid
    public static final String ACLINK_NEW_WRITE_CHARACTERISTIC_UUID = "0000ac01-0000-1000-8000-00805f9b34fb";  //新 写character uuid
    public static final String ACLINK_NEW_NOTIFY_CHARACTERISTIC_UUID = "0000ac02-0000-1000-8000-00805f9b34fb";   //新 读character uuid


    /**
     * Scan window lengths, presumably in milliseconds; the shake-to-open scan is shorter than the
     * ordinary one.
     */
    public static final int COMMON_SCAN_PERIOD = 1500;
    public static final int SHAKE_SCAN_PERIOD = 800;

    public static final String QR_TIME_KEY = "YOUR_QR_TIME_KEY";    //二维码时间串的加密key
}
