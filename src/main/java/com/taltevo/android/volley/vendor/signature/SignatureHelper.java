/*
 * Produces a 64-character lowercase hex signature for a parameter map; the same keys and values
 * always give the same text, whatever order the map was filled in.
 */
package com.taltevo.android.volley.vendor.signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a command's fields (StringHelper.toStringMap): the SHA-256 hex digest of its parameters
 * in key order, written key=value and joined by &amp;.
 */
public class SignatureHelper {

    public static String computeSignature(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy sorts the keys, so {b=2, a=1} and {a=1, b=2} both become "a=1&b=2". A
        // null key throws here, and an empty map gives the digest of an empty text.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // Keys and values go in as written, without escaping; a null value appears as the text
            // null.
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, negative bytes included ((byte) -1
                // gives ff), so the 32 digest bytes give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turned into an unchecked exception so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
