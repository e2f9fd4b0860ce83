/*
 * Caps a FrameLayout's measured width at a maximum, taken from the MaxWidthDimen attribute or from
 * setMaxWidth, while leaving the height and the measure mode unchanged. Only the two constructors
 * that receive attributes read the attribute; the plain one keeps the default until setMaxWidth is
 * called.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MaxWidthFrameLayout extends FrameLayout {
    private static final float DEFAULT_MAX_WIDTH = 0f;

    private float mMaxWidth = DEFAULT_MAX_WIDTH;

    public MaxWidthFrameLayout(Context context) {
        super(context);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    /**
     * Walks only the attributes actually present in the XML, so an absent MaxWidthDimen leaves
     * mMaxWidth at its default.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthFrameLayout);
        int count = a.getIndexCount();
        for (int i=0; i<count; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.MaxWidthFrameLayout_MaxWidthDimen) {
                mMaxWidth = a.getDimension(index, DEFAULT_MAX_WIDTH);
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        // All three modes clamp the same way and keep their mode. Example: EXACTLY 1080 px with a
        // 600 px maximum is passed on as EXACTLY 600, while AT_MOST 400 stays AT_MOST 400.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            if (widthSize > mMaxWidth) {
                // The float maximum is truncated toward zero, so 600.7 px becomes 600.
                widthSize = (int) mMaxWidth;
            }
        }
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            if (widthSize > mMaxWidth) {
                widthSize = (int) mMaxWidth;
            }
        }
        if (widthMode == View.MeasureSpec.AT_MOST) {
            if (widthSize > mMaxWidth) {
                widthSize = (int) mMaxWidth;
            }
        }
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, widthMode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxWidth(float maxWidth) {
        // Width is read only in onMeasure, so a new measure pass is requested for the new value.
        mMaxWidth = maxWidth;
        invalidate();
        requestLayout();
    }
}
