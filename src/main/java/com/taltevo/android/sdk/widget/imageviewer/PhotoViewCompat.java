/*
 * Three matrices set where the photo sits. mBaseMatrix fits the drawable inside the view and is
 * rebuilt whenever the drawable or size changes; mSuppMatrix holds the user's zoom and pan;
 * mDrawMatrix combines the two and is handed to the image view. Touches go to a scale detector and
 * a gesture detector, whose callbacks change mSuppMatrix and then call applyMatrix to keep the
 * photo in bounds. The loading flag and percentage may be written from any thread and are drawn
 * over the photo as text.
 */
package com.taltevo.android.sdk.widget.imageviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Photo that fits the view and can be zoomed (pinch, up to MAX_SCALE) and moved while zoomed; a
 * single tap reports the point tapped as a fraction of the photo's width and height. While loading
 * it shows the percentage loaded.
 */
public class PhotoViewCompat extends AppCompatImageView {
    /**
     * Upper zoom limit relative to the fitted size; 1 is the lower limit, so the photo never
     * shrinks below fitting.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan on top of the fit; its X scale is what getScale reports.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mOnPhotoTapListener;
    /**
     * volatile because the setters below may run off the UI thread while onDraw reads these
     * fields.
     */
    private volatile boolean mLoading;
    private volatile int mPercent;

    public PhotoViewCompat(Context context) {
        this(context, null);
    }

    public PhotoViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the image view draw with the matrix set in applyMatrix
        // instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The size is given in scaled pixels, so the percentage follows the user's font size
        // setting.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale() * detector.getScaleFactor();
                // Example: at a zoom of 3.5, a pinch factor of 1.5 would give 5.25, which is
                // clamped to 4, so the factor applied is 4 / 3.5, about 1.14.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale)) / getScale();
                // Scaling about the pinch focus keeps the point between the fingers in place.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances run opposite to the finger's movement, so they are negated;
                // applyMatrix then undoes any move past the edges.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // The tap is reported only inside the photo, as fractions from its top-left
                // corner: a tap at x 300 on a photo spanning 100 to 500 gives 0.5.
                if (mOnPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mOnPhotoTapListener.onPhotoTap(PhotoViewCompat.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    /**
     * Callable from any thread.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
        if (loading) {
            mPercent = 0;
        }
        postInvalidate();
    }

    /**
     * Callable from any thread; the loading display ends once loaded reaches total.
     */
    public void setProgress(int loaded, int total) {
        // The long product avoids int overflow for large byte counts; example: 512 of 2048 gives
        // 25.
        mPercent = total > 0 ? (int) (loaded * 100L / total) : 0;
        // With an unknown total of 0 or less, loading stays on and shows 0%.
        mLoading = total <= 0 || loaded < total;
        postInvalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor may call this before this class's fields are set, while
        // mBaseMatrix is still null, so the reset waits until construction has reached it.
        if (mBaseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so any zoom is dropped and the photo is fitted again.
        resetMatrix();
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Without a drawable of real size, or before layout, the base stays the identity and the
        // photo is drawn unscaled.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only the X scale is read; the zoom is only ever changed uniformly, so it equals the Y
        // scale.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The intrinsic bounds mapped through the current draw matrix give where the photo sits on
        // screen.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the zoomed photo covering the view where it is larger than the view, centred where
     * it is smaller.
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            // Example with a view width of 1000: a photo 800 wide at left 50 moves by 50 to be
            // centred; one 2000 wide at left 100 moves by -100; one spanning -1200 to 800 moves by
            // 200 so that its right edge meets the view's.
            float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : Math.max(0, getWidth() - rect.right);
            float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : Math.max(0, getHeight() - rect.bottom);
            // The shift goes into mSuppMatrix as well as mDrawMatrix, so the correction holds for
            // the next gesture.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Both detectors see every event, so a pinch and a scroll can run within one gesture.
        mGestureDetector.onTouchEvent(event);
        // While zoomed in the photo keeps the gesture; at fit size a pager may take a swipe.
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        // Always consumes the event, so the detectors keep receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading) {
            // The percentage is drawn centred after the photo, so it stays on top.
            canvas.drawText(mPercent + "%", getWidth() / 2f, getHeight() / 2f, mTextPaint);
        }
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
