/*
 * Switches a list footer row among loading, error, end and blank states. One helper sets
 * visibility, spinner and text together for the three states that show text.
 */
package com.taltevo.android.oa.base.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

/**
 * The footer row of a paged list: a spinner while the next page loads, a note when loading failed
 * or when there is no more, blank when done; completedAndHideLoading hides the row.
 */
public class LoadingHolder extends RecyclerView.ViewHolder {

    private final ProgressBar mProgressBar;
    private final TextView mTvText;

    public LoadingHolder(View itemView, int backgroundColorRes) {
        super(itemView);
        // The background is set once here; none of the state methods changes it.
        itemView.setBackgroundResource(backgroundColorRes);
        mProgressBar = itemView.findViewById(R.id.progress_bar);
        mTvText = itemView.findViewById(R.id.tv_text);
    }

    public void loading() {
        show(true, R.string.sdk_loading_footer_loading);
    }

    public void error() {
        show(false, R.string.sdk_loading_footer_error);
    }

    public void loadEnd() {
        show(false, R.string.sdk_loading_footer_end);
    }

    public void completed() {
        itemView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        // With the spinner gone and the text empty, the row stays visible but blank and keeps its
        // space in the list.
        mTvText.setText("");
    }

    public void completedAndHideLoading() {
        // Resets to the blank state first, so if only the row's visibility is restored later, it
        // shows nothing stale.
        completed();
        itemView.setVisibility(View.GONE);
    }

    private void show(boolean progress, int text) {
        // Every text state makes the row visible again, undoing completedAndHideLoading.
        itemView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        mTvText.setText(text);
    }
}
