/*
 * Moves the image by rewriting its FrameLayout margins as the finger drags, and leaves still
 * touches to normal image view handling so clicks keep working. A gesture counts as a drag only
 * once the finger has moved more than the system touch slop from where it went down. From then on
 * the pending click is cancelled and the pressed state is cleared. New margins are the margins at
 * touch-down plus the finger's offset in screen coordinates, clamped so the view stays inside its
 * parent. In any parent other than a FrameLayout the view acts as a plain image view.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image in a FrameLayout that the user can drag around inside its parent (its left and top
 * margins follow the finger, kept within the parent); a touch that does not move is a click.
 */
public class DragableImageView extends AppCompatImageView {

    /**
     * Where the view was left, as kept in the preferences: its left and top margins in the parent,
     * in pixels.
     */
    public static class Location {
        private int leftMargin;
        private int topMargin;
    }

    /**
     * Distance in pixels the finger must travel before a touch becomes a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Margins at touch-down. Each move is added to these rather than to the current margins, so
     * rounding from one step never carries into the next.
     */
    private int mStartLeft;
    private int mStartTop;
    private boolean mDragging;

    public DragableImageView(Context context) {
        this(context, null);
    }

    public DragableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return super.onTouchEvent(event);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger;
                // coordinates relative to the view would shift with every layout.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartLeft = params.leftMargin;
                mStartTop = params.topMargin;
                mDragging = false;
                // Handing the down to the superclass starts its press and click tracking, which a
                // later drag cancels.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // For example, with a slop of 16 px a move of (10, 12) is 15.6 px and still counts
                // as a tap, while (12, 12) is 17 px and starts the drag.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    cancelPendingInputEvents();
                    setPressed(false);
                }
                if (mDragging) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // The max is the room left in the parent. For example, a parent 1080 wide and
                    // a view 200 wide allow a left margin from 0 to 880.
                    params.leftMargin = clamp(mStartLeft + (int) dx, parent.getWidth() - getWidth());
                    params.topMargin = clamp(mStartTop + (int) dy, parent.getHeight() - getHeight());
                    setLayoutParams(params);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Consuming the up after a drag keeps the superclass from firing a click.
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private static int clamp(int value, int max) {
        // A negative max, when the view is larger than its parent, becomes 0 and pins the margin
        // at 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
