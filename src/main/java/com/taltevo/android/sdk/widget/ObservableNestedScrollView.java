/*
 * Forwards every scroll change to one listener and derives start and stop events for a second one.
 * The first change after a rest fires onStartScroll. Each change also posts a fresh delayed check,
 * so onStopScroll fires once STOP_DELAY ms pass with no further change. mScrolling links the two,
 * so start fires only once per burst of scrolling.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Nested scroll view that reports each scroll change, and when scrolling starts and when it has
 * come to rest (no change for STOP_DELAY ms).
 */
public class ObservableNestedScrollView extends NestedScrollView {
    private static final long STOP_DELAY = 100;

    private OnScrollChangedListener mOnScrollChangedListener;
    private OnScrollListener mOnScrollListener;
    private boolean mScrolling;
    /**
     * Posted through postDelayed, so it runs on the view's main-thread queue. It fires only if no
     * later scroll change removed it first.
     */
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            mScrolling = false;
            if (mOnScrollListener != null) {
                mOnScrollListener.onStopScroll();
            }
        }
    };

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    /**
     * Both setters share a name and are told apart by the listener type; each fills its own
     * independent slot.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (!mScrolling) {
            mScrolling = true;
            if (mOnScrollListener != null) {
                mOnScrollListener.onStartScroll();
            }
        }
        // Removing before posting keeps a single pending check. For example, changes at 0, 40 and
        // 90 ms give one stop event at 190 ms.
        removeCallbacks(mStopCheck);
        postDelayed(mStopCheck, STOP_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending check here means onStopScroll is never sent after the view leaves
        // the window.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollListener {
        void onStartScroll();

        void onStopScroll();
    }
}
