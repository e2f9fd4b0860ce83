/*
 * Static builders for local command payloads; the activation payload is the array from
 * AESUtil.initSecretKey, passed through unchanged.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.utils;

/**
 * Local commands for the older door devices.
 */
public class CmdUtil {

    /**
     * The data of a local activation: a fresh 128-bit key for the device.
     */
    public static byte[] activeCmd() {
        return AESUtil.initSecretKey();
    }
}
