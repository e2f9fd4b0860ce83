/*
 * Wraps an inflated footer view whose spinner and text always follow the single State held here.
 * setState is the one place where both change. The constructor calls it, so a new footer starts
 * blank. Callers add getView() to their list and read getState().
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Footer row of a paged list: blank while idle, a spinner while the next page loads, an end note
 * when there is no more and an error note when loading failed.
 */
public class LoadingFooter {

    public enum State {
        Idle, TheEnd, Loading, Error
    }

    private View mView;
    private ProgressBar mProgressBar;
    private TextView mTvText;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        // Inflated with no parent, so its layout params come from the list it is later added to.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_loading_footer, null);
        mProgressBar = mView.findViewById(R.id.progress_bar);
        mTvText = mView.findViewById(R.id.tv_text);
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // The spinner shows only while Loading. Every other state sets it GONE, which also gives
        // up its space.
        mProgressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        switch (state) {
            case Loading:
                mTvText.setText(R.string.sdk_loading_footer_loading);
                break;
            case TheEnd:
                mTvText.setText(R.string.sdk_loading_footer_end);
                break;
            case Error:
                mTvText.setText(R.string.sdk_loading_footer_error);
                break;
            case Idle:
            default:
                // Idle clears the text, leaving an empty row.
                mTvText.setText(null);
                break;
        }
    }
}
