/*
 * Rotates a bitmap about its centre and hands the result to the caller, recycling the input
 * whenever a new bitmap is made.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.facedetect;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the face photo.
 */
public class ImageUtils {

    /**
     * The bitmap turned clockwise by the degrees; the original is recycled when a new one is made.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Zero degrees or a null bitmap returns the input unchanged, and nothing is recycled.
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, and recycling it then would spoil the
        // result. Once a new bitmap is made, the caller must not use the input again.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
