/*
 * Builds the byte frames sent to a door device and reads the frames it answers with. Outgoing
 * commands go through frame, which adds the head, the big-endian length and the XOR check.
 * Incoming packets go through parseMsg, which joins them in a static buffer and passes on each
 * whole frame whose check matches; readCmd then splits it into command id, result code and Base64
 * data. The key exchange fixes the order of calls: cmd_7 stores a new RSA pair, readCmd turns the
 * device's answer into CMD_7_AesKey, and only with that key can the encrypted commands be built.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.util;

import android.util.Base64;

import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.AESUtil;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CmdErrorcode;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The Bluetooth command frames of the older door devices, and the reading of their answers.
 * A frame is: head 0xAC, command id, payload length (2 bytes, big-endian), payload, and a check
 * byte (XOR of the id, length and payload bytes). An answer's payload is a result code (0 OK, see
 * CmdErrorcode; -1 for an empty answer) followed by the result data, handed on as Base64.
 * Commands that carry a door key go AES-encrypted with the session key of the key exchange
 * (command 7: the phone sends a fresh RSA public key, the device answers with the session key
 * encrypted with it).
 */
public class AclinkCmd {

    static final byte HEAD = (byte) 0xAC;

    /** The phone's RSA key pair and the session AES key of the current link; dropped on disconnect. */
    public static byte[] CMD_7_PubKey;
    /**
     * Kept in the PKCS#8 form that getEncoded returns, which is what readCmd needs to rebuild the
     * private key.
     */
    public static byte[] CMD_7_PriKey;
    /**
     * Set only by readCmd on an OK answer to command 7, and set to null when decrypting that
     * answer fails; callers pass it as aesKey.
     */
    public static byte[] CMD_7_AesKey;

    /**
     * Keeps received bytes that do not yet make a whole frame between parseMsg calls; being
     * static, it is shared by every caller of parseMsg.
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

    public static byte[][] cmd_Active() {
        // With no payload the frame is AC 01 00 00 01, the check being 01 ^ 00 ^ 00.
        return frame(HEAD, 1, new byte[0]);
    }

    /**
     * Hands the device the key the server made for it (Base64).
     */
    public static byte[][] setServerKeyCmd(String serverKey) {
        return frame(HEAD, 2, decode(serverKey));
    }

    public static byte[][] cmd_set_time(String data, byte[] aesKey) {
        return frame(HEAD, 5, encrypt(decode(data), aesKey));
    }

    /**
     * Starts the key exchange with a fresh RSA key pair.
     */
    public static byte[][] cmd_7() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // Each call replaces both stored keys, so only the answer to the latest command 7 can
            // be decrypted.
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            CMD_7_PubKey = pair.getPublic().getEncoded();
            CMD_7_PriKey = pair.getPrivate().getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException("RSA unavailable", e);
        }
        return frame(HEAD, 7, CMD_7_PubKey);
    }

    /**
     * Opens the door with the user's key (Base64).
     */
    public static byte[][] cmd_8(String key, byte[] aesKey) {
        return frame(HEAD, 8, encrypt(decode(key), aesKey));
    }

    /**
     * Opens the door with a key of the second key version (Base64).
     */
    public static byte[][] cmd_9(String key, byte[] aesKey) {
        return frame(HEAD, 9, encrypt(decode(key), aesKey));
    }

    public static byte[][] cmd_wifi(String data, byte[] aesKey) {
        return frame(HEAD, 11, encrypt(decode(data), aesKey));
    }

    public static byte[][] cmd_get_time(byte[] aesKey) {
        return frame(HEAD, 14, encrypt(new byte[0], aesKey));
    }

    /**
     * Collects the indicated packets until a whole frame is in; a frame with a wrong check byte is dropped.
     */
    public static void parseMsg(byte[] data, CallBack callBack) {
        parse(sPending, HEAD, data, callBack);
    }

    /**
     * Reads an answer frame; the answer to command 7 (when OK) completes the key exchange.
     */
    public static void readCmd(byte[] frame, ReadCallback callback) {
        read(frame, (cmd, code, data) -> {
            if (cmd == 7 && code == CmdErrorcode.AC_OK && data != null && CMD_7_PriKey != null) {
                try {
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.DECRYPT_MODE,
                            KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(CMD_7_PriKey)));
                    CMD_7_AesKey = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
                } catch (Exception e) {
                    CMD_7_AesKey = null;
                    // On failure the caller gets AC_ERR with no data instead of the device's
                    // answer, and no session key stays set.
                    callback.readCmdCallback(cmd, CmdErrorcode.AC_ERR, null);
                    return;
                }
            }
            callback.readCmdCallback(cmd, code, data);
        });
    }

    static byte[] decode(String base64) {
        // A null string becomes an empty payload, so the frame goes out with length 0.
        return base64 == null ? new byte[0] : Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * Without a session key (no key exchange yet) no frame is built.
     */
    private static byte[] encrypt(byte[] data, byte[] aesKey) {
        if (aesKey == null) {
            throw new IllegalStateException("No session key");
        }
        try {
            return AESUtil.encrypt(data, aesKey);
        } catch (Exception e) {
            throw new IllegalStateException("AES failed", e);
        }
    }

    static byte[][] frame(byte head, int cmd, byte[] payload) {
        // Five bytes more than the payload: head, id, two length bytes and the check. For a 3-byte
        // payload the frame is 8 bytes, with 00 03 at positions 2 and 3.
        byte[] frame = new byte[payload.length + 5];
        frame[0] = head;
        frame[1] = (byte) cmd;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 1] = check(frame, payload.length);
        return new byte[][]{frame};
    }

    private static byte check(byte[] frame, int payloadLength) {
        byte check = 0;
        // Covers positions 1 to 3 + payloadLength, so neither the head nor the check byte itself
        // takes part in the XOR.
        for (int i = 1; i < 4 + payloadLength; i++) {
            check ^= frame[i];
        }
        return check;
    }

    /**
     * Synchronized on AclinkCmd, so calls from AclinkNewCmd, which bring their own buffer, are
     * serialized with these as well.
     */
    static synchronized void parse(ByteArrayOutputStream pending, byte head, byte[] data, CallBack callBack) {
        pending.write(data, 0, data.length);
        byte[] buffer = pending.toByteArray();
        int start = 0;
        while (true) {
            // Bytes before the next head are skipped, and they are lost for good once the buffer
            // is rewritten from start.
            while (start < buffer.length && buffer[start] != head) {
                start++;
            }
            // Fewer than 5 bytes from the head cannot hold even an empty frame, so they wait for
            // the next packet.
            if (buffer.length - start < 5) {
                break;
            }
            int length = ((buffer[start + 2] & 0xFF) << 8) | (buffer[start + 3] & 0xFF);
            if (buffer.length - start < length + 5) {
                break;
            }
            byte[] frame = new byte[length + 5];
            System.arraycopy(buffer, start, frame, 0, frame.length);
            start += frame.length;
            // A frame whose check differs is still consumed, so parsing goes on after it rather
            // than retrying its bytes.
            if (frame[frame.length - 1] == check(frame, length)) {
                callBack.callBack(frame);
            }
        }
        pending.reset();
        // Example: packets AC 01 00 and then 00 01. The first stays in the buffer; the second
        // completes AC 01 00 00 01, which is handed on and leaves the buffer empty.
        pending.write(buffer, start, buffer.length - start);
    }

    static void read(byte[] frame, ReadCallback callback) {
        int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        // The first payload byte is read unsigned, 0 to 255, and an empty payload gives -1. For
        // example, payload 00 12 34 gives code 0 and data holding the Base64 of 12 34.
        int code = length > 0 ? frame[4] & 0xFF : -1;
        String data = null;
        if (length > 1) {
            byte[] result = new byte[length - 1];
            System.arraycopy(frame, 5, result, 0, result.length);
            data = Base64.encodeToString(result, Base64.NO_WRAP);
        }
        callback.readCmdCallback(frame[1], code, data);
    }
}
