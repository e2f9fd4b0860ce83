/*
 * Produces the texts encoded into a card's barcode and QR code. createKeyTOTP turns the card key
 * into a six-digit code for the current 30-second step, after keyBytes decodes a Base32 key.
 * getBarCode and getQrCode join that code with the logged-in user id read from LocalPreferences.
 * Each createKeyTOTP call reads the clock, so a kept code holds the value of the step it was made
 * in.
 */
package com.taltevo.android.card;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.SmartCardHandler;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The codes the smart card shows: a time-based one-time code (TOTP, RFC 6238: HMAC-SHA1 over
 * 30-second steps, 6 digits) made from the card's key, and the bar and QR codes that carry it
 * with the user.
 */
public class SmartCardUtils {
    /**
     * Every time inside the same 30-second step gives the same counter and so the same code.
     */
    private static final long TIME_STEP_MILLIS = 30 * 1000L;
    private static final int CODE_DIGITS = 6;
    /**
     * A character's index in this string is its 5-bit value.
     */
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /**
     * The one-time code of key for now; "" without a key.
     */
    public static String createKeyTOTP(String key) {
        return createKeyTOTP(key, System.currentTimeMillis());
    }

    static String createKeyTOTP(String key, long timeMillis) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        // Example: 59,999 ms gives counter 1, and 60,000 ms gives 2.
        long counter = timeMillis / TIME_STEP_MILLIS;
        byte[] message = new byte[8];
        // Writes the counter big-endian: its lowest byte goes to message[7] and its highest to
        // message[0].
        for (int i = 7; i >= 0; i--) {
            message[i] = (byte) (counter & 0xff);
            counter >>= 8;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keyBytes(key), "HmacSHA1"));
            byte[] hash = mac.doFinal(message);
            // The low four bits of the last byte pick an offset from 0 to 15; a SHA-1 hash has 20
            // bytes, so offset + 3 is at most 18 and the reads stay in range.
            int offset = hash[hash.length - 1] & 0x0f;
            // Masking the first byte with 0x7f clears the sign bit, so binary is never negative.
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            // Pads on the left: a remainder of 4321 becomes "004321". The divisor 1000000 is
            // written out and must change together with CODE_DIGITS.
            return String.format(Locale.ROOT, "%0" + CODE_DIGITS + "d", binary % 1000000);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /**
     * A Base32 key (as TOTP keys are handed out) is decoded; any other text is taken as it is.
     */
    private static byte[] keyBytes(String key) {
        // Upper-casing accepts lower-case Base32, and dropping '=' removes padding before the
        // alphabet test.
        String text = key.toUpperCase(Locale.ROOT).replace("=", "");
        // A key with any character outside A-Z and 2-7 is used as raw UTF-8 bytes of the text as
        // given, not the upper-cased one.
        if (!text.matches("[A-Z2-7]+")) {
            return key.getBytes(StandardCharsets.UTF_8);
        }
        // Each character carries 5 bits and only whole bytes are kept: 16 characters give 80 bits
        // and 10 bytes; 10 characters give 50 bits and 6 bytes, with 2 bits dropped.
        byte[] out = new byte[text.length() * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int index = 0;
        for (char c : text.toCharArray()) {
            // Older bits above the unread remainder are never masked off, but the byte cast below
            // keeps only the 8 bits just above the remainder, so they never reach the output.
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            // The index check keeps trailing leftover bits from writing past the end of out.
            if (bits >= 8 && index < out.length) {
                out[index++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out;
    }

    /**
     * The bar code: the user's id followed by the one-time code.
     */
    public static String getBarCode(Context context, String keyTOTP) {
        // With no key createKeyTOTP gives "", and the bar code is then the user id alone.
        return LocalPreferences.getUid(context) + keyTOTP;
    }

    /**
     * The QR code of the user's card: the user, the one-time code, which functions are on, and
     * the modules of the card's handlers.
     */
    public static String getQrCode(Context context, String keyTOTP, List<SmartCardHandler> handlers,
                                   boolean accessEnabled, boolean payEnabled) {
        // Null handlers and handlers without a module id are left out; a null list gives an empty
        // id list.
        List<Long> moduleIds = new ArrayList<>();
        if (handlers != null) {
            for (SmartCardHandler handler : handlers) {
                if (handler != null && handler.getModuleId() != null) {
                    moduleIds.add(handler.getModuleId());
                }
            }
        }
        return new JSONObject()
                .put("uid", LocalPreferences.getUid(context))
                .put("code", keyTOTP)
                .put("access", accessEnabled)
                .put("pay", payEnabled)
                .put("moduleIds", GsonHelper.toJson(moduleIds))
                .toString();
    }

    /**
     * The QR code of a standalone handler's card: the handler's app and module.
     */
    public static String getExtendQrCode(SmartCardHandler handler) {
        // handler must not be null. Only its app origin id and module id are encoded, with no user
        // id or one-time code.
        return new JSONObject()
                .put("appOriginId", handler.getAppOriginId())
                .put("moduleId", handler.getModuleId())
                .toString();
    }
}
