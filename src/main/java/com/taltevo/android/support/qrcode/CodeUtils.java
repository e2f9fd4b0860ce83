/*
 * Small checks on decoded codes: the format of a ZXing result, whether text looks like Base64, and
 * decoding it to UTF-8 text.
 */
package com.taltevo.android.support.qrcode;

import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Helpers for decoded codes.
 */
public class CodeUtils {
    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/]+={0,2}$");

    public static boolean isQrCode(Result result) {
        return result != null && result.getBarcodeFormat() == BarcodeFormat.QR_CODE;
    }

    /**
     * Whether text reads as Base64: its alphabet only, in whole groups of four.
     */
    public static boolean isBase64String(String text) {
        // The length check rejects "abc" while "QUJD" passes; the pattern allows padding only at
        // the end.
        return text != null && text.length() % 4 == 0 && BASE64.matcher(text).matches();
    }

    /**
     * The UTF-8 text that Base64 text encodes; IllegalArgumentException when it is not Base64.
     */
    public static String base64ToString(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
