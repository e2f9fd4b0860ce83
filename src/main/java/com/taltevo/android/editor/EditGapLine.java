/*
 * Builds a vertical spacer on a fixed background colour: an optional one-pixel line, a blank block
 * of mHeight, then another optional line. A new layout is built on every getView call.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;

/**
 * A gap of the given height between fields, with a line above and/or below it.
 */
public class EditGapLine extends EditView {

    /**
     * Used directly as a layout height, so it is in pixels, not dp.
     */
    private final int mHeight;
    private final boolean mTopLine;
    private final boolean mBottomLine;

    public EditGapLine(String name, int height, boolean topLine, boolean bottomLine) {
        super(name);
        mHeight = height;
        mTopLine = topLine;
        mBottomLine = bottomLine;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Not cached: each call returns a fresh layout, unlike fields that keep their view.
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.sdk_color_002));
        if (mTopLine) {
            // Lines are one pixel tall and span the full width.
            layout.addView(line(inflater), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        layout.addView(new View(inflater.getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        if (mBottomLine) {
            layout.addView(line(inflater), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return layout;
    }

    private static View line(LayoutInflater inflater) {
        View line = new View(inflater.getContext());
        line.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.sdk_color_003));
        return line;
    }
}
