/*
 * Builds the frames for the newer devices and reads their answers by reusing AclinkCmd's frame,
 * parse and read with head 0xAD. Each command only Base64-decodes the server's data into the
 * payload. Nothing is encrypted here, and readCmd has no key exchange to finish.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.util;

import java.io.ByteArrayOutputStream;

/**
 * The Bluetooth command frames of the newer door devices, and the reading of their answers. The
 * frames are those of AclinkCmd with head 0xAD; the payload is the command data the server signed
 * for the device (Base64), and an answer's result code is 1 for success.
 */
public class AclinkNewCmd {

    static final byte HEAD = (byte) 0xAD;

    /**
     * A buffer of its own, so partial frames of the newer devices are kept apart from those
     * AclinkCmd collects.
     */
    private static final ByteArrayOutputStream sPending = new ByteArrayOutputStream();

    /**
     * Told each whole, checked answer frame.
     */
    public interface CallBack {
        void callBack(byte[] data);
    }

    /**
     * Told an answer's command id, result code and result data (Base64, null when none).
     */
    public interface ReadCallback {
        void readCmdCallback(byte cmd_, int code, String data);
    }

    public static byte[][] cmd_Active(String data) {
        // A null data string gives an empty payload, as AclinkCmd.decode returns no bytes for it.
        return AclinkCmd.frame(HEAD, 1, AclinkCmd.decode(data));
    }

    public static byte[][] cmd_opendoor(String data) {
        return AclinkCmd.frame(HEAD, 2, AclinkCmd.decode(data));
    }

    public static byte[][] cmd_opendoorV2(String data) {
        return AclinkCmd.frame(HEAD, 3, AclinkCmd.decode(data));
    }

    public static byte[][] cmd_SetName(String data) {
        return AclinkCmd.frame(HEAD, 8, AclinkCmd.decode(data));
    }

    public static byte[][] cmd_SetServerUrl(String data) {
        return AclinkCmd.frame(HEAD, 11, AclinkCmd.decode(data));
    }

    public static byte[][] cmd_SetWifi(String data) {
        return AclinkCmd.frame(HEAD, 12, AclinkCmd.decode(data));
    }

    public static byte[][] cmd_GetMsg(String data) {
        return AclinkCmd.frame(HEAD, 15, AclinkCmd.decode(data));
    }

    public static void parseMsg(byte[] data, CallBack callBack) {
        // The method reference adapts this CallBack to AclinkCmd's, so frames are found with head
        // 0xAD and the same check rule.
        AclinkCmd.parse(sPending, HEAD, data, callBack::callBack);
    }

    public static void readCmd(byte[] frame, ReadCallback callback) {
        AclinkCmd.read(frame, callback::readCmdCallback);
    }
}
