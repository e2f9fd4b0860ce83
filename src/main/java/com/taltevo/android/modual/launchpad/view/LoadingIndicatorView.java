/*
 * Builds a FrameLayout holding a centred spinner and a centred retry text stacked on each other.
 * showIndicator and showMsg make the frame visible with exactly one child shown, and hide
 * collapses the whole frame. A tap on the text reaches whatever listener setOnRetryListener last
 * stored.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Covers a launchpad widget while it loads (a spinner) or after it failed (a message that retries
 * when tapped).
 */
public class LoadingIndicatorView {
    private final FrameLayout mView;
    private final ProgressBar mProgressBar;
    private final TextView mTvMsg;
    private OnRetryListener mOnRetryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    public LoadingIndicatorView(Context context) {
        mView = new FrameLayout(context);
        // Keeps the covering frame at least this tall even when its visible child is smaller.
        mView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.launchpad_loading_height));
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mView.addView(mProgressBar, center);
        mTvMsg = new TextView(context);
        mTvMsg.setText(R.string.launchpad_load_failed_retry);
        // A copy, so the text and the spinner do not share one LayoutParams object and a later
        // change to one leaves the other alone.
        mView.addView(mTvMsg, new FrameLayout.LayoutParams(center));
        mTvMsg.setOnClickListener(v -> {
            // The listener may be unset, and a tap then does nothing.
            if (mOnRetryListener != null) {
                mOnRetryListener.onRetry();
            }
        });
        // Starts as GONE, so the frame takes no space until a caller shows it.
        hide();
    }

    public View getView() {
        return mView;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        mOnRetryListener = onRetryListener;
    }

    public void showIndicator() {
        mView.setVisibility(View.VISIBLE);
        // The other child is set to GONE, not INVISIBLE, so only this one counts for the frame's
        // size.
        mProgressBar.setVisibility(View.VISIBLE);
        mTvMsg.setVisibility(View.GONE);
    }

    public void showMsg() {
        mView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Only the frame changes; the children keep the state the last show call left, and both show
     * methods set both children again.
     */
    public void hide() {
        mView.setVisibility(View.GONE);
    }
}
