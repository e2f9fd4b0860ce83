package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A grid whose cells may span several columns: the adapter's views are laid out row by row, each
 * as wide as the columns its LayoutParams span, a row wrapping when the next cell does not fit.
 * Its height is that of all rows, so it sits inside a scroll view.
 */
public class SpanVariableGridView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mColCount = 4;
    private int mItemMargin;
    private int mColumnSpacing;
    private int mLineSpacing;

    /**
     * Told where each cell lands, for adapters that arrange their cells by position.
     */
    public interface CalculateChildrenPosition {
        void onCalculatePosition(View preViewSibling, int currentScrolledRow, int currentColumn, int columnNums);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int span = 1;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source == null ? new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) : source);
        }
    }

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public SpanVariableGridView(Context context) {
        super(context);
    }

    public SpanVariableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColCount(int colCount) {
        mColCount = Math.max(1, colCount);
        requestLayout();
    }

    public void setItemMargin(int itemMargin) {
        mItemMargin = itemMargin;
        requestLayout();
    }

    public void setColumnSpacing(int columnSpacing) {
        mColumnSpacing = columnSpacing;
        requestLayout();
    }

    public void setLineSpacing(int lineSpacing) {
        mLineSpacing = lineSpacing;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillChildren() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, i, params instanceof LayoutParams ? params : new LayoutParams(params), true);
                if (!child.hasOnClickListeners()) {
                    child.setOnClickListener(v -> performItemClick(v, position, mAdapter.getItemId(position)));
                }
                child.setOnLongClickListener(v -> getOnItemLongClickListener() != null
                        && getOnItemLongClickListener().onItemLongClick(this, v, position, mAdapter.getItemId(position)));
            }
        }
        requestLayout();
        invalidate();
    }

    private int spanOf(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int span = params instanceof LayoutParams ? ((LayoutParams) params).span : 1;
        return Math.max(1, Math.min(span, mColCount));
    }

    private int columnWidth(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - mColumnSpacing * (mColCount - 1) - 2 * mItemMargin) / mColCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int colWidth = Math.max(0, columnWidth(width));
        int height = getPaddingTop() + getPaddingBottom();
        int column = 0;
        int rowHeight = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int span = spanOf(child);
            if (column + span > mColCount) {
                height += rowHeight + (firstRow ? 0 : mLineSpacing);
                firstRow = false;
                column = 0;
                rowHeight = 0;
            }
            int childWidth = colWidth * span + mColumnSpacing * (span - 1);
            int childHeightSpec = child.getLayoutParams().height > 0
                    ? MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column += span;
        }
        if (getChildCount() > 0) {
            height += rowHeight + (firstRow ? 0 : mLineSpacing);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int colWidth = Math.max(0, columnWidth(r - l));
        int left = getPaddingLeft() + mItemMargin;
        int top = getPaddingTop();
        int column = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int span = spanOf(child);
            if (column + span > mColCount) {
                top += rowHeight + mLineSpacing;
                column = 0;
                rowHeight = 0;
            }
            int x = left + column * (colWidth + mColumnSpacing);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column += span;
        }
    }
}
