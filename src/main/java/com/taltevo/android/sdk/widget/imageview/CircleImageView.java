/*
 * Clips the network image's drawing to a circle centred in the view, whose radius is half the
 * shorter side less the inset. Nothing is drawn when that radius is zero or less, and setInset
 * redraws at once.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Network image clipped to the largest circle that fits, shrunk by the inset on every side.
 */
public class CircleImageView extends NetworkImageView {

    private final Path mClipPath = new Path();
    private int mInset;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInset(int inset) {
        mInset = inset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100 x 80 view with an inset of 5 gives a radius of 35 around (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f - mInset;
        if (radius <= 0) {
            return;
        }
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The clip is saved and restored around the parent's drawing, so it does not stay on the
        // canvas afterwards.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
