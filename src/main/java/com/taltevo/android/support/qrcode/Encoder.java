/*
 * Renders QR codes and CODE 128 barcodes to ARGB bitmaps with ZXing. ZXing is asked for no quiet
 * zone of its own, and toBitmap paints the matrix at an offset, so the margin is in pixels. A logo
 * is drawn over the centre after rendering, with error correction raised to H. Every failure
 * returns null rather than throwing.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes and bar codes as bitmaps.
 */
public class Encoder {
    /**
     * Default side in pixels of the app QR code, margin included.
     */
    private static final int DEFAULT_SIZE = 400;
    private static final int DEFAULT_MARGIN = 10;

    /**
     * A QR code of the app (its icon in the middle when withLogo).
     */
    public static Bitmap createQRCodeBitmap(Context context, String content, boolean transparent, boolean withLogo) {
        Bitmap logo = null;
        if (withLogo) {
            Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
            logo = drawableToBitmap(icon);
        }
        // logoSize 0 picks the default, a fifth of 400, so an 80-pixel logo.
        return createQRCodeBitmap(content, DEFAULT_SIZE, DEFAULT_MARGIN, transparent, logo, 0, withLogo);
    }

    /**
     * A size x size QR code of content with margin pixels of quiet zone; transparent leaves the
     * light modules clear. With withLogo and a logo, the logo covers the middle, logoSize pixels
     * wide (0: a fifth of the code).
     */
    public static Bitmap createQRCodeBitmap(String content, int size, int margin, boolean transparent,
                                            Bitmap logo, int logoSize, boolean withLogo) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Margin 0 stops ZXing adding its own quiet zone; the margin argument is painted by
        // toBitmap instead.
        hints.put(EncodeHintType.MARGIN, 0);
        // a logo hides part of the code: the highest error correction still reads it
        hints.put(EncodeHintType.ERROR_CORRECTION, withLogo && logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        try {
            // The matrix fills the square inside the margins: size 400 and margin 10 give 380.
            // Clamping keeps at least one pixel when margins exceed the size, and a negative
            // margin counts as 0.
            int inner = Math.max(1, size - 2 * Math.max(0, margin));
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, inner, inner, hints);
            Bitmap bitmap = toBitmap(matrix, size, size, Math.max(0, margin), transparent);
            if (withLogo && logo != null) {
                // With size 400 the default logo is 80 pixels wide, spanning 160 to 240 on both
                // axes.
                int side = logoSize > 0 ? logoSize : size / 5;
                Canvas canvas = new Canvas(bitmap);
                int left = (size - side) / 2;
                // A null source rectangle scales the whole logo into the target square;
                // FILTER_BITMAP_FLAG smooths that scaling.
                canvas.drawBitmap(logo, null, new Rect(left, left, left + side, left + side), new Paint(Paint.FILTER_BITMAP_FLAG));
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A width x height CODE 128 bar code of content, with content written beneath when
     * displayCode.
     */
    public static Bitmap createBarcode(String content, int width, int height, boolean displayCode) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // A fifth of the height goes to the text: height 100 gives a 20-pixel strip under an
        // 80-pixel barcode.
        int textHeight = displayCode ? height / 5 : 0;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height - textHeight);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(toBitmap(matrix, width, height - textHeight, 0, false), 0, 0, null);
            if (displayCode) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                // Text size is 80% of the strip and the baseline sits 20% of the strip above the
                // bottom: with height 100, size 16 and baseline at 96.
                paint.setTextSize(textHeight * 0.8f);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(content, width / 2f, height - textHeight * 0.2f, paint);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix, int width, int height, int offset, boolean transparent) {
        // transparent applies only to light pixels; dark modules are always black.
        int light = transparent ? Color.TRANSPARENT : Color.WHITE;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x - offset;
                int my = y - offset;
                // Pixels outside the matrix, such as the margin band, are light; with offset 10,
                // pixel (10,10) maps to module (0,0).
                boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                pixels[y * width + x] = dark ? Color.BLACK : light;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1; clamping to 1 keeps createBitmap from
        // failing and gives a one-pixel image.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
