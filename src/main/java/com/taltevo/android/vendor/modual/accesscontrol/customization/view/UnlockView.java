/*
 * A slide-to-unlock control drawn entirely in onDraw: a rounded track filling the view and a round
 * knob whose left edge sits mOffset pixels from the start. While the view is locked, onTouchEvent
 * moves mOffset with the finger. On release it either calls setStateUnlock(true) at full travel or
 * springs the knob back to 0. setStateLock and setStateUnlock always set mLocked and mOffset
 * together and call the listener only when asked. onSizeChanged re-pins the knob, because its end
 * position depends on the width.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to open: a round knob on a track, dragged to the track's end to unlock (the listener is
 * told), let go before the end it springs back. Locked or unlocked can also be set, telling the
 * listener or not.
 */
public class UnlockView extends View {

    public interface OnUnlockListener {
        void onUnlock();

        void onLock();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mSlideBackgroundColor = Color.parseColor("#E0E0E0");
    /**
     * The view starts locked, so the knob starts at the left end.
     */
    private boolean mLocked = true;
    /**
     * Distance of the knob from the track start, kept between 0 and maxOffset().
     */
    private float mOffset;
    /**
     * X of the finger at ACTION_DOWN; a drag moves the knob by how far the finger has moved from
     * here.
     */
    private float mDownX;
    private OnUnlockListener mOnUnlockListener;

    public UnlockView(Context context) {
        super(context);
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        mOnUnlockListener = listener;
    }

    public void setSlideBackgroundColor(int color) {
        mSlideBackgroundColor = color;
        invalidate();
    }

    public boolean isLocked() {
        return mLocked;
    }

    /**
     * Back to locked (knob at the start); notify tells the listener.
     */
    public void setStateLock(boolean notify) {
        mLocked = true;
        mOffset = 0;
        invalidate();
        if (notify && mOnUnlockListener != null) {
            mOnUnlockListener.onLock();
        }
    }

    /**
     * Unlocked (knob at the end); notify tells the listener.
     */
    public void setStateUnlock(boolean notify) {
        mLocked = false;
        mOffset = maxOffset();
        invalidate();
        if (notify && mOnUnlockListener != null) {
            mOnUnlockListener.onUnlock();
        }
    }

    /**
     * The knob is as wide as the view is tall, so it can travel width minus height. For example, a
     * 300 by 60 view gives 240. A view narrower than it is tall gives 0.
     */
    private float maxOffset() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // maxOffset() follows the width, so an unlocked knob is put back at the new right end
        // after a resize.
        mOffset = mLocked ? 0 : maxOffset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mPaint.setColor(mSlideBackgroundColor);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
        // The centre is one radius past mOffset. The 0.85 factor leaves a margin of track around
        // the knob.
        canvas.drawCircle(mOffset + radius, radius, radius * 0.85f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An unlocked view ignores touches, so only setStateLock brings the knob back.
        if (!isEnabled() || !mLocked) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press must start within the first height's worth of track, where a locked
                // knob rests; otherwise the gesture is not taken.
                if (event.getX() > getHeight()) {
                    return false;
                }
                mDownX = event.getX();
                // This stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger's displacement is clamped to the track. For example, with a press at
                // 20, a move to 200 and a maxOffset of 240, mOffset becomes 180.
                mOffset = Math.max(0, Math.min(maxOffset(), event.getX() - mDownX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The view unlocks only at full travel. The maxOffset() > 0 check keeps a track
                // with no travel from unlocking on a bare tap. A cancelled gesture is judged the
                // same way.
                if (mOffset >= maxOffset() && maxOffset() > 0) {
                    setStateUnlock(true);
                } else {
                    mOffset = 0;
                    invalidate();
                }
                return true;
            default:
                return false;
        }
    }
}
