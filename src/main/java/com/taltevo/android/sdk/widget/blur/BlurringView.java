/*
 * Draws a blurred copy of another view's current look, stretched to fill this view and covered by
 * a flat colour. blurredView takes the snapshot once: it draws the view into a small bitmap, blurs
 * that bitmap in place with two box-blur passes, keeps it and invalidates. onDraw then only scales
 * the kept bitmap up. A new snapshot is needed whenever the source view changes.
 */
package com.taltevo.android.sdk.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.taltevo.android.developer.ELog;

/**
 * Shows a blurred snapshot of another view (taken when blurredView is called), scaled down and
 * box blurred as the config says, under its overlay colour.
 */
public class BlurringView extends View {
    private static final String TAG = BlurringView.class.getSimpleName();

    /**
     * Holds the defaults until blurConfig is called. The scale factor and radius are read at
     * snapshot time, and the overlay colour at each draw.
     */
    private BlurConfig mConfig = new BlurConfig.Builder().build();
    private Bitmap mBlurredBitmap;
    private final Rect mDstRect = new Rect();

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void blurConfig(BlurConfig config) {
        mConfig = config;
    }

    public void blurredView(View view) {
        // A view that has not been laid out has no size, so the call returns and keeps any earlier
        // snapshot.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        long start = SystemClock.uptimeMillis();
        int factor = mConfig.downScaleFactor;
        // Integer division, floored at 1 pixel: a 1080 by 1920 view with factor 8 gives a 135 by
        // 240 bitmap, and a 5 pixel wide view gives width 1.
        int width = Math.max(1, view.getWidth() / factor);
        int height = Math.max(1, view.getHeight() / factor);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas makes the view draw its full-size content into the small bitmap, so
        // the blur runs on far fewer pixels.
        canvas.scale(1f / factor, 1f / factor);
        view.draw(canvas);
        boxBlur(bitmap, mConfig.radius);
        // Replaces any previous snapshot.
        mBlurredBitmap = bitmap;
        if (mConfig.debug) {
            ELog.d(TAG, "blur " + width + "x" + height + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
        invalidate();
    }

    /**
     * Two passes (rows, then columns) of a box blur over every channel.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        // Rows first: each line is a row of width pixels, with neighbours one apart and lines
        // width apart; results go to out.
        blurPass(pixels, out, width, height, radius, 1, width);
        // Then columns, reading out and writing back into pixels: each line is a column of height
        // pixels, with neighbours width apart and lines one apart. Two one-dimensional passes cost
        // about 2(2r+1) reads per pixel instead of (2r+1) squared.
        blurPass(out, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Blurs `lines` lines of `length` pixels each; step moves along a line, lineStep to the next.
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at both ends of the line, and count records how many
                // pixels it really held. With radius 10, pixel 0 averages pixels 0 to 10, so count
                // is 11.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int color = in[base + k * step];
                    // An unsigned shift, so the alpha byte reads as 0 to 255 and not as a negative
                    // number.
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                    count++;
                }
                // Each channel's average fits in 8 bits, so the channels are packed back without
                // masking.
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredBitmap != null) {
            // The small bitmap is stretched over the full view bounds, which scales it back up by
            // roughly the factor.
            mDstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBlurredBitmap, null, mDstRect, null);
        }
        // Drawn on every frame, even before any snapshot, so the view then shows only this colour;
        // the default colour 0 draws nothing visible.
        canvas.drawColor(mConfig.overlayColor);
    }
}
