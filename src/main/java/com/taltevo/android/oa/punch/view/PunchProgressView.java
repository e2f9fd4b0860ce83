/*
 * Unlike the out-of-office button, this one attaches itself to the given container in the
 * constructor and starts in state 0. update drives the spinner and the enabled flag.
 * setPunchInterval sets the title, and entering state 2 overwrites it with the done text.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The round punch button: its title (the punch due) and a time text below. States: 0 ready,
 * 1 punching (a spinner, taps ignored), 2 punched.
 */
public class PunchProgressView {

    public interface OnPunchClickListener {
        void onPunchClick();
    }

    private final View mView;
    private final View mButton;
    private final TextView mTvInterval;
    private final TextView mTvTime;
    private final ProgressBar mProgressBar;
    private int mState;
    private OnPunchClickListener mOnPunchClickListener;

    public PunchProgressView(Activity activity, ViewGroup container) {
        mView = LayoutInflater.from(activity).inflate(R.layout.layout_punch_progress_view, container, false);
        mButton = mView.findViewById(R.id.fl_punch_button);
        mTvInterval = mView.findViewById(R.id.tv_punch_interval);
        mTvTime = mView.findViewById(R.id.tv_punch_time_text);
        mProgressBar = mView.findViewById(R.id.pb_punch_progress_view);
        mButton.setOnClickListener(v -> {
            // Checks the state as well as the enabled flag, so only state 0 reaches the listener.
            if (mState == 0 && mOnPunchClickListener != null) {
                mOnPunchClickListener.onPunchClick();
            }
        });
        // Added to the container here, so callers must not add getView() again; adding a view that
        // already has a parent throws IllegalStateException.
        container.addView(mView);
        // Sets the starting state explicitly: the spinner hidden and the button enabled.
        update(0);
    }

    public void update(int state) {
        mState = state;
        mProgressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        mButton.setEnabled(state == 0);
        // Leaving state 2 does not restore the title; a caller must call setPunchInterval again.
        if (state == 2) {
            mTvInterval.setText(R.string.punch_progress_done);
        }
    }

    public int getState() {
        return mState;
    }

    public View getView() {
        return mView;
    }

    public void setPunchTimeText(String text) {
        mTvTime.setText(text);
    }

    public void setPunchInterval(String interval) {
        mTvInterval.setText(interval);
    }

    public void setOnPunchClickListener(OnPunchClickListener listener) {
        mOnPunchClickListener = listener;
    }
}
