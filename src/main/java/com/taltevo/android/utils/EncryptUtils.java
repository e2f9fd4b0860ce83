package com.taltevo.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * The SHA-256 digest of the text's UTF-8 bytes, as lower-case hex.
     */
    public static String digestSHA256(String text) {
        try {
            // SHA-256 is one of the algorithms every Java platform must provide, so the catch only
            // wraps a checked exception; a null text throws from getBytes.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so -1 becomes 255, written "ff";
                // %02x pads small values, so 10 gives "0a", and the result is always 64
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
