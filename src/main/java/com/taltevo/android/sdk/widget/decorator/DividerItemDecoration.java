/*
 * Reserves space after each list item and paints a drawable into it. getItemOffsets and onDraw
 * share one rule, hasDivider, so the space reserved and the space painted match. The gap's size
 * comes from mHeight for vertical lists and from mWidth otherwise. Any orientation value other
 * than VERTICAL is treated as horizontal.
 */
package com.taltevo.android.sdk.widget.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable between the items of a recycler view: below each item for VERTICAL (1), to the
 * right of each item for HORIZONTAL (0). The gap is the drawable's own height or width unless set;
 * with drawLast false the last item gets none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final Drawable mDivider;
    private final boolean mDrawLast;
    private int mHeight;
    private int mWidth;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this(context, orientation, divider, true);
    }

    public DividerItemDecoration(Context context, int orientation, Drawable divider, boolean drawLast) {
        mOrientation = orientation;
        mDivider = divider;
        mDrawLast = drawLast;
        // A drawable with no intrinsic size reports -1, and clamping turns that into a gap of 0,
        // so such a drawable, a plain ColorDrawable for instance, needs setHeight or setWidth.
        mHeight = Math.max(0, divider.getIntrinsicHeight());
        mWidth = Math.max(0, divider.getIntrinsicWidth());
    }

    /**
     * Overrides the drawable's height for vertical lists; the value is used both for the offset
     * and for the drawn bounds.
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (mDrawLast) {
            return true;
        }
        // Uses the adapter position, not the child's index among the visible children, because
        // only the adapter position can identify the true last item.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter every item gets a divider. Example: with 5 items, positions 0 to 3 get
        // one and position 4 does not. A child with no position reports -1 and so keeps its
        // divider.
        return adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            // Only the bottom edge is offset, which leaves a gap of mHeight between this item and
            // the next.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mWidth, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Starts below the child's bottom margin and follows its translation, so the
                // divider moves with the item during item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Spans the child's width, not the whole list, so any side margins stay bare.
                mDivider.setBounds(child.getLeft(), top, child.getRight(), top + mHeight);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, child.getTop(), left + mWidth, child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
