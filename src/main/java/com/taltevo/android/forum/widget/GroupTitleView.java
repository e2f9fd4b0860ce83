/*
 * Shows a title over a group of rows, with a line above it that callers can hide; the text view is
 * exposed for direct styling.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The title of a group of rows (e.g. "评论(12)"), with an optional line above it.
 */
public class GroupTitleView extends LinearLayout {

    private View mTopLine;
    private TextView mTvTitle;

    public GroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set to vertical so the top line sits above the title once the layout is inflated into
        // this view.
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_group_title, this);
        mTopLine = findViewById(R.id.top_line);
        mTvTitle = findViewById(R.id.tv_title);
    }

    public void showTopLine(boolean show) {
        mTopLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }
}
