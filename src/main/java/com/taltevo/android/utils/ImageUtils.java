/*
 * Reads an image file's size without its pixels, then decodes it with a power-of-two sample size.
 * decodeThumbnail fits one side to a target and then scales exactly to it, while decodeFile fits
 * both sides into a box.
 */
package com.taltevo.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes images from files at a reduced size, so that large photos fit in memory.
 */
public class ImageUtils {

    public enum Limit {
        /**
         * The shorter side at least the size asked for (a thumbnail that fills a square).
         */
        MIN_SIDE,
        /**
         * The longer side at most the size asked for.
         */
        MAX_SIZE
    }

    /**
     * Gives a thumbnail whose shorter side is size, the same as MIN_SIDE.
     */
    public static Bitmap decodeThumbnail(String path, int size) {
        return decodeThumbnail(path, size, Limit.MIN_SIDE);
    }

    public static Bitmap decodeThumbnail(String path, int size, Limit limit) {
        if (path == null || size <= 0) {
            return null;
        }
        BitmapFactory.Options bounds = readBounds(path);
        // A file that cannot be read as an image leaves the bounds unset and ends here with null.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int side = limit == Limit.MAX_SIZE ? Math.max(bounds.outWidth, bounds.outHeight)
                : Math.min(bounds.outWidth, bounds.outHeight);
        // Worked case for 4000 x 3000 at size 200. MIN_SIDE takes side 3000 and scale 0.067, so
        // sample 8 decodes about 500 x 375, which scales to 267 x 200. MAX_SIZE takes side 4000,
        // so sample 16 gives 250 x 187, which scales to 200 x 150.
        float scale = (float) size / side;
        Bitmap sampled = decode(path, sampleSize(side, size));
        // A scale of 1 or more means the image is no larger than asked and the sample was 1, so it
        // is returned at full size and never enlarged.
        if (sampled == null || scale >= 1f) {
            return sampled;
        }
        // The size comes from the original bounds, not the sampled bitmap, so rounding in sampling
        // does not change the final size; each side is at least 1 pixel.
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);
        // createScaledBitmap can hand back the same bitmap when the size already matches, and
        // recycling it then would spoil the result.
        if (scaled != sampled) {
            sampled.recycle();
        }
        return scaled;
    }

    /**
     * The image sampled down until it fits in maxWidth x maxHeight (by powers of two).
     */
    public static Bitmap decodeFile(int maxWidth, int maxHeight, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String path = file.getAbsolutePath();
        BitmapFactory.Options bounds = readBounds(path);
        int sample = 1;
        // Doubling goes on while a further halving would still keep both sides at or above the
        // box: 4000 x 3000 into 1000 x 1000 stops at sample 4, giving 1000 x 750.
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // The loop can leave a side over the box, e.g. 4100 wide at sample 4 is 1025, so one more
        // doubling to 8 gives 512.
        if (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        return decode(path, sample);
    }

    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no pixels are allocated and the decode itself
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static int sampleSize(int side, int size) {
        int sample = 1;
        // Finds the largest power of two that keeps the sampled side at or above size: side 3000
        // and size 200 give 8 (375), since 16 would give 187.
        while (side / (sample * 2) >= size) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap decode(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
