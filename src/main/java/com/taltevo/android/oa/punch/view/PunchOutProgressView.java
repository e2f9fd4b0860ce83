/*
 * Inflates the button layout against the parent without attaching it, so the caller adds
 * getView(). update stores the state and drives the spinner, the enabled flag and the title.
 * setTime and updateSecond draw the clock from outside; by flipping the value isVisibale returns,
 * a caller can make the colon blink. A tap reaches the camera listener only in state 0.
 */
package com.taltevo.android.oa.punch.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The round out-of-office punch button showing the clock (hours, a blinking colon, minutes).
 * States: 0 ready, 1 punching, 2 punched, 3 not ready (taps ignored in every state but 0).
 */
public class PunchOutProgressView {

    public interface OnCameraClickListener {
        void onCameraClick();
    }

    private final View mView;
    private final View mButton;
    private final TextView mTvHour;
    private final TextView mTvSecond;
    private final TextView mTvMinute;
    private final TextView mTvTitle;
    private final ProgressBar mProgressBar;
    /**
     * Starts at 0, so the button accepts taps before the first update.
     */
    private int mState;
    private OnCameraClickListener mOnCameraClickListener;

    public PunchOutProgressView(ViewGroup parent) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_punch_out_progress_view, parent, false);
        mButton = mView.findViewById(R.id.fl_punch_out_button);
        mTvHour = mView.findViewById(R.id.tv_punch_out_hour);
        mTvSecond = mView.findViewById(R.id.tv_punch_out_second);
        mTvMinute = mView.findViewById(R.id.tv_punch_out_minute);
        mTvTitle = mView.findViewById(R.id.tv_punch_out_title);
        mProgressBar = mView.findViewById(R.id.pb_punch_out_progress);
        mButton.setOnClickListener(v -> {
            // Checks the state as well as the enabled flag, so a tap queued just before a state
            // change is still dropped.
            if (mState == 0 && mOnCameraClickListener != null) {
                mOnCameraClickListener.onCameraClick();
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void update(int state) {
        mState = state;
        // The spinner shows only while punching (state 1).
        mProgressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        mButton.setEnabled(state == 0);
        // Only state 2 shows the done text; every other state, including 3, shows the
        // out-of-office title.
        mTvTitle.setText(state == 2 ? R.string.punch_progress_done : R.string.punch_out_title);
    }

    public int getState() {
        return mState;
    }

    public void setTime(String hour, String minute) {
        mTvHour.setText(hour);
        mTvMinute.setText(minute);
    }

    /** Shows or hides the colon between hours and minutes. */
    public void updateSecond(boolean visible) {
        // INVISIBLE keeps the colon's width, so the hours and minutes don't shift while it blinks.
        mTvSecond.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean isVisibale() {
        return mTvSecond.getVisibility() == View.VISIBLE;
    }

    public void setOnCameraClickListener(OnCameraClickListener listener) {
        mOnCameraClickListener = listener;
    }
}
