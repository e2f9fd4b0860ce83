/*
 * Static builders that turn a server key string into the text of a door or lift QR code. The three
 * door formats take the same Base64 key and differ only in what follows it. The LINGLING format
 * builds JSON from a QrKey and numbers each code from a counter shared by all callers, which init
 * resets. init and createLinglingQrCode both lock on the class, so two threads never get the same
 * number.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.utils;

import android.util.Base64;

import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Builds the text of the door QR codes from the keys the server hands out. The server's key text
 * is Base64 of the key bytes; the older doors' codes carry the raw bytes (as ISO-8859-1 text, one
 * character a byte), the flap doors' codes add the server time and the refresh interval so that a
 * code shown too long is refused.
 */
public class QrCodeUtil {

    /**
     * Incremented before use, so the first code after init carries 1.
     */
    private static int sLinglingSequence;

    /**
     * Starts a new run of LINGLING codes (their sequence numbers count from 1 again).
     */
    public static synchronized void init() {
        sLinglingSequence = 0;
    }

    /**
     * The raw key bytes.
     */
    public static String createZlQrCode(String qrCodeKey) {
        if (qrCodeKey == null) {
            return null;
        }
        // ISO-8859-1 maps every byte from 0 to 255 to one character, so the decoded bytes pass
        // through the String unchanged.
        return new String(Base64.decode(qrCodeKey, Base64.NO_WRAP), StandardCharsets.ISO_8859_1);
    }

    /**
     * The raw key bytes followed by the server time and the refresh interval, both in seconds as
     * 4-byte big-endian numbers.
     */
    public static String createZlQrCodeForFlapDoor(String qrCodeKey, long serverTime, long interval) {
        if (qrCodeKey == null) {
            return null;
        }
        byte[] key = Base64.decode(qrCodeKey, Base64.NO_WRAP);
        ByteBuffer buffer = ByteBuffer.allocate(key.length + 8);
        // Times are cut to whole seconds; e.g. serverTime 1700000000000 and interval 30000 give
        // 1700000000 and 30, so a 16-byte key yields 24 bytes.
        buffer.put(key).putInt((int) (serverTime / 1000)).putInt((int) (interval / 1000));
        return new String(buffer.array(), StandardCharsets.ISO_8859_1);
    }

    /**
     * The newer flap doors read text: the key, the server time and the refresh interval (ms),
     * separated by commas.
     */
    public static String createZlQrCodeForFlapDoorNew(String qrCodeKey, long serverTime, long interval) {
        if (qrCodeKey == null) {
            return null;
        }
        return qrCodeKey + "," + serverTime + "," + interval;
    }

    /**
     * The LINGLING lift code as JSON: the lift system's id, the floor the lift goes to, the user's
     * level and keys, and a sequence number that tells the codes of one run apart.
     */
    public static synchronized String createLinglingQrCode(QrKey key) {
        try {
            JSONObject json = new JSONObject();
            json.put("linglingId", key.getLinglingId());
            json.put("storey", key.getAuthStorey());
            // A null level removes the field, because org.json drops a key that is put with a null
            // value.
            json.put("level", key.getAuthLevel());
            json.put("keys", key.getKeys() == null ? new JSONArray() : new JSONArray(key.getKeys()));
            json.put("sequence", ++sLinglingSequence);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
