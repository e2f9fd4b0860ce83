/*
 * Tracks whether a touch gesture is in progress from the events passing through
 * dispatchTouchEvent, and relays every scroll change to one listener. A listener can call
 * isTouch() inside onScrollChanged to check whether a finger is down.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view that reports each scroll change and tells whether a finger is on it.
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;
    /**
     * Set on down and move, and cleared on up and cancel. Events for extra pointers leave it
     * unchanged.
     */
    private boolean mTouch;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    /**
     * True while the user's finger is down on the view, so a listener can tell a drag from a
     * programmatic scroll.
     */
    public boolean isTouch() {
        return mTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded in dispatch, before any handling, so the flag is set even when a child consumes
        // the touch.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouch = true;
                break;
            case MotionEvent.ACTION_UP:
            // Cancel clears the flag too, for example when a parent takes over the gesture.
            // Otherwise the flag could stay true with no finger down.
            case MotionEvent.ACTION_CANCEL:
                mTouch = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the scroll position is already current when the listener
        // is called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
