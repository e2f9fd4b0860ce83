/*
 * Inflates a hint layout into itself and makes the whole bar one click target. Clicks go through
 * MildClickListener, so fast repeated taps report once, and then reach the listener with the bar
 * as the view. show, hide and isShow only change the bar's own visibility.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A list header that looks like a search field (icon and hint); a tap on it reports to the
 * listener, which opens the real search.
 */
public class SearchHintBar extends FrameLayout {

    private TextView mTvHint;
    private OnSearchBarClickListener mListener;

    public SearchHintBar(Context context) {
        super(context);
        init();
    }

    public SearchHintBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_hint_bar, this);
        mTvHint = findViewById(R.id.tv_search_hint);
        // The listener is read at click time, so one set after construction still works. With none
        // set, taps do nothing.
        setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onSearchBarClick(SearchHintBar.this);
                }
            }
        });
    }

    public void setSearchHint(String hint) {
        mTvHint.setText(hint);
    }

    public void setSearchHint(int hintResId) {
        mTvHint.setText(hintResId);
    }

    public void setOnSearchBarClickListener(OnSearchBarClickListener listener) {
        mListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also gives up the bar's space in the layout. isShow is false for INVISIBLE as well.
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public interface OnSearchBarClickListener {
        void onSearchBarClick(View view);
    }
}
