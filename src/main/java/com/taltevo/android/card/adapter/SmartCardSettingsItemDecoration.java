/*
 * Reserves and paints a horizontal strip below chosen RecyclerView rows. getItemOffsets adds
 * mHeight pixels of space under each row that hasLine accepts, and onDraw paints into that same
 * gap, so both must use the same range test and height. Changes made through the setters take
 * effect only on the next layout and draw.
 */
package com.taltevo.android.card.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of height pixels under the rows from startDrawLinePosition up to (not under)
 * endDrawLinePosition; the leftMargin before each line is filled with the background.
 */
public class SmartCardSettingsItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final Drawable mBackground;
    private int mHeight = 1;
    private int mLeftMargin;
    private int mStartDrawLinePosition;
    /**
     * With the defaults (start 0, end MAX_VALUE), every row with an adapter position of zero or
     * more gets a line.
     */
    private int mEndDrawLinePosition = Integer.MAX_VALUE;

    public SmartCardSettingsItemDecoration(Drawable divider, Drawable background) {
        mDivider = divider;
        mBackground = background;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setLeftMargin(int leftMargin) {
        mLeftMargin = leftMargin;
    }

    public void setStartDrawLinePosition(int startDrawLinePosition) {
        mStartDrawLinePosition = startDrawLinePosition;
    }

    public void setEndDrawLinePosition(int endDrawLinePosition) {
        mEndDrawLinePosition = endDrawLinePosition;
    }

    /**
     * The range is half-open: with start 1 and end 3, rows 1 and 2 get a line and rows 0 and 3 do
     * not. A child being removed reports NO_POSITION (-1), which falls below any start of zero or
     * more.
     */
    private boolean hasLine(int position) {
        return position >= mStartDrawLinePosition && position < mEndDrawLinePosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(parent.getChildAdapterPosition(view)) ? mHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent.getChildAdapterPosition(child))) {
                continue;
            }
            // Adding the translation keeps the strip under a row while the row animates. The strip
            // begins right at the row's bottom edge, inside the offset reserved in getItemOffsets.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            int bottom = top + mHeight;
            // For example, left padding 0, margin 16 and width 360 give a background from 0 to 16
            // and a divider from 16 to 360.
            mBackground.setBounds(left, top, left + mLeftMargin, bottom);
            mBackground.draw(c);
            mDivider.setBounds(left + mLeftMargin, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
