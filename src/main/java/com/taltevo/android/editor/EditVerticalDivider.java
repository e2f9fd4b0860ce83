/*
 * Builds a one-pixel full-width line, optionally starting 16dp from the left; a new view is made
 * on every call.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;

/**
 * A thin line between fields; inset starts it at the fields' text rather than the edge.
 */
public class EditVerticalDivider extends EditView {

    /**
     * Converted to pixels with the screen density, e.g. 16 * 1.5 = 24px.
     */
    private static final int INSET_DP = 16;

    private final boolean mInset;

    public EditVerticalDivider(String name, boolean inset) {
        super(name);
        mInset = inset;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        View line = new View(inflater.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        if (mInset) {
            // The int cast truncates, so a fractional result is rounded down.
            params.leftMargin = (int) (INSET_DP * inflater.getContext().getResources().getDisplayMetrics().density);
        }
        line.setLayoutParams(params);
        line.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.sdk_color_003));
        return line;
    }
}
