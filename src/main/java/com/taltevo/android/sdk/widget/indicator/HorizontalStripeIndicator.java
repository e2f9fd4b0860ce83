/*
 * Draws a centred row of page stripes with sizes based on dp. setCount and setCurrentIndex store
 * the state and ask for a redraw, and onDraw lays the stripes out left to right on each pass.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * A row of short rounded stripes, one per page, the current one in the theme colour and longer.
 */
public class HorizontalStripeIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Stripe size and gap are fixed at construction from the screen density: 8, 3 and 4 dp.
     */
    private final float mStripeWidth;
    private final float mStripeHeight;
    private final float mSpacing;
    private int mCount;
    private int mCurrentIndex;

    public HorizontalStripeIndicator(Context context) {
        this(context, null);
    }

    public HorizontalStripeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStripeWidth = 8 * density;
        mStripeHeight = 3 * density;
        mSpacing = 4 * density;
    }

    public void setCount(int count) {
        mCount = count;
        // Falls back to the first page when the current index no longer fits, e.g. index 4 with a
        // new count of 3.
        if (mCurrentIndex >= count) {
            mCurrentIndex = 0;
        }
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With one page or none, no row is drawn at all.
        if (mCount <= 1) {
            return;
        }
        // The current stripe is twice as wide, hence count + 1 stripe widths; e.g. 3 pages at
        // density 1 give 8 * 4 + 4 * 2 = 40 px, which the next line centres.
        float total = mStripeWidth * (mCount + 1) + mSpacing * (mCount - 1);
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - mStripeHeight) / 2f;
        for (int i = 0; i < mCount; i++) {
            boolean current = i == mCurrentIndex;
            float width = current ? mStripeWidth * 2 : mStripeWidth;
            mPaint.setColor(current ? ContextCompat.getColor(getContext(), R.color.sdk_color_theme)
                    : ContextCompat.getColor(getContext(), R.color.sdk_color_155));
            mRect.set(x, top, x + width, top + mStripeHeight);
            // A corner radius of half the height makes both stripe ends fully round.
            canvas.drawRoundRect(mRect, mStripeHeight / 2, mStripeHeight / 2, mPaint);
            x += width + mSpacing;
        }
    }
}
