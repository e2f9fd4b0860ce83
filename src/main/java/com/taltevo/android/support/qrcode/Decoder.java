/*
 * Lazily created singleton that turns a bitmap into a ZXing result and carries out JSON app codes.
 * Decoding copies the pixels into an RGB luminance source, binarizes them and tries every
 * supported format with the harder search. handleResult parses JSON with the keys
 * QRCodePreviewActivity writes and forwards its type, name and data to DispatchingController.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taltevo.android.dispatcher.actiondispatcher.DispatchingController;
import com.taltevo.android.support.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads QR and bar codes from pictures, and carries out what an app code (made by
 * QRCodePreviewActivity: {"actionType": ..., "actionData": ...}) asks for.
 */
public class Decoder {
    private static Decoder sInstance;

    /**
     * synchronized so two threads asking at once get the same instance.
     */
    public static synchronized Decoder getInstance() {
        if (sInstance == null) {
            sInstance = new Decoder();
        }
        return sInstance;
    }

    /**
     * The code found in bitmap, or null when there is none.
     */
    public Result handleCodeFormPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1000 x 1000 photo needs a million entries, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER searches more thoroughly at more cost; CHARACTER_SET reads byte-mode text as
        // UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * The text of the code found in bitmap, or null.
     */
    public static String handleQRCodeFormPhoto(Bitmap bitmap) {
        Result result = getInstance().handleCodeFormPhoto(bitmap);
        return result == null ? null : result.getText();
    }

    /**
     * Carries out an app code's action; false when text is no app code.
     */
    public boolean handleResult(Activity activity, String text) {
        // Leading spaces are allowed, so " {...}" is still tried, while plain text fails fast
        // without parsing.
        if (text == null || !text.trim().startsWith("{")) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(text);
            // A missing or non-numeric actionType gives -1 and so false; the value is then cast to
            // byte for the dispatcher, keeping its low 8 bits.
            int actionType = json.getInt(QRCodePreviewActivity.KEY_ACTION_TYPE, -1);
            if (actionType < 0) {
                return false;
            }
            return DispatchingController.forward(activity, (byte) actionType,
                    json.getString(QRCodePreviewActivity.KEY_NAME, null),
                    json.getString(QRCodePreviewActivity.KEY_ACTION_DATA, null));
        } catch (Exception e) {
            // Any failure, from bad JSON to an exception inside the dispatch, counts as no app
            // code.
            return false;
        }
    }
}
