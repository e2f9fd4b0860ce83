/*
 * Lets the pull-to-refresh gesture start only when a chosen view, at any depth, is scrolled to its
 * top, and tells a listener when a pull begins, ends with a release, or is cancelled. The base
 * layout asks canChildScrollUp before it may take a pull. onInterceptTouchEvent marks the drag as
 * started once the base layout takes the gesture, and onTouchEvent closes it on up or cancel.
 * mDragging is the shared state that keeps each change reported once.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh layout whose pull is allowed only when a given scrollable child (not
 * necessarily its direct child) is at its top, and that reports when a pull starts, ends or is
 * cancelled.
 */
public class ZlSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * When set, this view's scroll position decides whether a pull may start; null falls back to
     * the base layout's own check.
     */
    private View mScrollableChild;
    private onDragListener mOnDragListener;
    /**
     * True from the intercept that took the gesture until its up or cancel.
     */
    private boolean mDragging;

    public ZlSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ZlSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View scrollableChild) {
        mScrollableChild = scrollableChild;
    }

    public void setOnDragListener(onDragListener listener) {
        mOnDragListener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        if (mScrollableChild != null) {
            // Direction -1 asks whether the view can still scroll toward its top; true blocks the
            // pull.
            return mScrollableChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base layout returns true once it has taken the gesture as a pull, and that is the
        // moment the drag is reported as started.
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (intercept) {
            setDragging(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                setDragging(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is reported only for a drag that was started. It calls onCancel instead
                // of onDrag(false), so the listener can tell an abandoned pull from a release.
                if (mDragging) {
                    mDragging = false;
                    if (mOnDragListener != null) {
                        mOnDragListener.onCancel();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Reports only changes: a second intercept while already dragging, or an up with no drag,
     * calls no listener.
     */
    private void setDragging(boolean dragging) {
        if (mDragging != dragging) {
            mDragging = dragging;
            if (mOnDragListener != null) {
                mOnDragListener.onDrag(dragging);
            }
        }
    }

    public interface onDragListener {
        void onDrag(boolean isDragging);

        void onCancel();
    }
}
