/*
 * Draws one dot per counted page and moves the filled dot as the pager reports page selection. The
 * count comes only from setCount, so no dots appear until it is set, and the pager only decides
 * which dot is current.
 */
package com.taltevo.android.sdk.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots for the pages of a view pager, the current page's dot filled; pages beyond the
 * count (a cyclic pager) map onto the dots by position modulo the count.
 */
public class CyclicCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mCurrent;

    public CyclicCirclePageIndicator(Context context) {
        this(context, null);
    }

    public CyclicCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 3dp in pixels; e.g. density 2 gives 6px.
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int initialPosition) {
        // Removed first so calling setViewPager twice on one pager does not register the indicator
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(initialPosition);
        // Called directly so the dot matches the initial position even without a callback from the
        // pager.
        onPageSelected(initialPosition);
    }

    @Override
    public void onPageSelected(int position) {
        // Example: count 3 and position 7 give dot 1; a zero count skips the modulo and keeps dot
        // 0.
        mCurrent = mCount > 0 ? position % mCount : 0;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes four radii, a diameter and a two-radius gap; e.g. radius 6px and 3 dots
        // give 72px plus padding.
        int width = (int) (mCount * mRadius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = mRadius * 4;
        // Centers the row of dots: width 72, step 24 and 3 dots give startX 12 and dots at 12, 36
        // and 60.
        float startX = (getWidth() - step * mCount) / 2f + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(startX + step * i, y, mRadius, mPaint);
        }
    }
}
