/*
 * Sizes the view to its loaded image: onMeasure scales the drawable's intrinsic size by the
 * smaller of the two ratios to the bounds from setImageMaxSize, so both sides fit and the aspect
 * ratio is kept.
 */
package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A NetworkImageView that takes the shape of its image: it measures to the image's aspect ratio,
 * scaled to fit within the size given by setImageMaxSize.
 */
public class AutoFitNetworkImageView extends NetworkImageView {
    private int mMaxWidth;
    private int mMaxHeight;

    public AutoFitNetworkImageView(Context context) {
        super(context);
    }

    public AutoFitNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageMaxSize(int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        // requestLayout makes the new bounds take effect on the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Falls back to normal measuring when there is no image, when the bounds are unset, or
        // when the drawable has no intrinsic size.
        if (drawable == null || mMaxWidth <= 0 || mMaxHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Example: bounds of 300x300 and a 600x400 image give scale min(0.5, 0.75) = 0.5, so the
        // view is 300x200. Small images are scaled up because scale can exceed 1. The parent's
        // measure specs are not consulted on this path.
        float scale = Math.min((float) mMaxWidth / drawable.getIntrinsicWidth(),
                (float) mMaxHeight / drawable.getIntrinsicHeight());
        setMeasuredDimension(Math.round(drawable.getIntrinsicWidth() * scale),
                Math.round(drawable.getIntrinsicHeight() * scale));
    }
}
