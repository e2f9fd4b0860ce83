/*
 * Shows a horizontal RecyclerView whose items are vertical RecyclerViews, one per SectionList in
 * mSections, and the columns share the width equally. A tap on an item goes to onItemPicked. It
 * records the pick, drops every column to the right, adds a column of the item's children when
 * getChildren and newChildSection give one, redraws, and then calls the listener. addSectionList
 * does not redraw, so updateUI or expand must follow it. expand and collapse toggle visibility,
 * and the view starts hidden.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.contacts.widget.module.SectionList;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down of columns to pick from: each SectionList is a column, an item with children opens
 * them in the next column, and picking an item tells the RefreshSectionListener the picked item
 * and the one selected before.
 */
public class SectionSelectView<T> {

    /**
     * current is the item that was selected in that column before the pick, and is null when
     * nothing was.
     */
    public interface RefreshSectionListener<T> {
        void refresh(T selected, T current);
    }

    /**
     * Row height in dp; it is also the unit of the wrap-content height.
     */
    private static final int ITEM_HEIGHT_DP = 48;
    private static final int DOT_SIZE_DP = 6;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final ColumnAdapter mAdapter = new ColumnAdapter();
    private final List<SectionList<T>> mSections = new ArrayList<>();
    private RefreshSectionListener<T> mRefreshSectionListener;
    /**
     * Set only by expand and collapse; clear leaves it unchanged.
     */
    private boolean mExpand;
    /**
     * Pixels or a LayoutParams constant. MATCH_PARENT is negative, so it is not used as a cap when
     * wrapping.
     */
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean mIsWrapContent;

    public SectionSelectView(Context context) {
        mContext = context;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Layout params are set here because updateHeight reads and changes them, and a new view
        // has none until they are set.
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        mRecyclerView.setVisibility(View.GONE);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshSectionListener(RefreshSectionListener<T> listener) {
        mRefreshSectionListener = listener;
    }

    public void setHeight(int height) {
        mHeight = height;
        updateHeight();
    }

    public void setIsWrapContent(boolean isWrapContent) {
        mIsWrapContent = isWrapContent;
        updateHeight();
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void expand() {
        mExpand = true;
        mRecyclerView.setVisibility(View.VISIBLE);
        updateUI();
    }

    public void collapse() {
        mExpand = false;
        mRecyclerView.setVisibility(View.GONE);
    }

    public void clear() {
        mSections.clear();
        updateUI();
    }

    public void addSectionList(SectionList<T> sectionList) {
        // Only appends; nothing is redrawn until updateUI or expand.
        mSections.add(sectionList);
    }

    public SectionList<T> getItem(int position) {
        // Throws if position is outside the current columns, as ArrayList.get does.
        return mSections.get(position);
    }

    public void updateUI() {
        updateHeight();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wrapping the content, the view is as high as its longest column, at most the set height.
     */
    private void updateHeight() {
        // For example, columns of 3 and 7 items at density 2 give 7 × 96 = 672 px. With mHeight
        // 500 the view is 500 px, and with MATCH_PARENT it is 672 px.
        int height = mHeight;
        if (mIsWrapContent) {
            int rows = 0;
            for (SectionList<T> section : mSections) {
                rows = Math.max(rows, section.size());
            }
            int wrapHeight = rows * dp(ITEM_HEIGHT_DP);
            height = mHeight > 0 ? Math.min(wrapHeight, mHeight) : wrapHeight;
        }
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = height;
        mRecyclerView.setLayoutParams(params);
    }

    private void onItemPicked(int column, int position) {
        SectionList<T> section = mSections.get(column);
        // Read before currentSelectedPosition changes, so the listener receives the old selection.
        T current = section.getSelected();
        T selected = section.get(position);
        section.currentSelectedPosition = position;
        // Drops every column right of the tapped one. For example, with three columns a tap in
        // column 0 leaves only column 0.
        while (mSections.size() > column + 1) {
            mSections.remove(mSections.size() - 1);
        }
        List<T> children = selected == null ? null : section.getChildren(selected);
        // newChildSection is called only when there are children; if it returns null, no new
        // column is added.
        SectionList<T> child = children == null ? null : section.newChildSection();
        if (child != null) {
            child.dtoList = children;
            // -1 leaves the new column with nothing selected.
            child.currentSelectedPosition = -1;
            mSections.add(child);
        }
        // The columns are rebuilt before the listener runs, and a null item never reaches the
        // listener.
        updateUI();
        if (mRefreshSectionListener != null && selected != null) {
            mRefreshSectionListener.refresh(selected, current);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density; the int cast rounds down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private class ColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each column is its own vertical RecyclerView filling its share of the outer view.
            RecyclerView column = new RecyclerView(mContext);
            column.setLayoutManager(new LinearLayoutManager(mContext));
            column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(column) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecyclerView column = (RecyclerView) holder.itemView;
            SectionList<T> section = mSections.get(position);
            // Before the outer view is laid out its width is 0, so the screen width is used
            // instead.
            int width = mRecyclerView.getWidth() > 0 ? mRecyclerView.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = column.getLayoutParams();
            // Columns share the width equally, so 1080 px over 3 columns gives 360 px each.
            // Math.max guards against a zero count.
            params.width = width / Math.max(getItemCount(), 1);
            column.setLayoutParams(params);
            column.setBackgroundColor(section.listBackgroundColor);
            // A new ItemAdapter is made on each bind, tied to this column's index and SectionList,
            // so a recycled column view shows the right items.
            column.setAdapter(new ItemAdapter(position, section));
        }

        @Override
        public int getItemCount() {
            return mSections.size();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The column index reported to onItemPicked when a row is tapped.
         */
        private final int mColumn;
        private final SectionList<T> mSection;

        ItemAdapter(int column, SectionList<T> section) {
            mColumn = column;
            mSection = section;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(mContext);
            // Every row has the fixed ITEM_HEIGHT_DP height that updateHeight counts on.
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ITEM_HEIGHT_DP)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(dp(16), 0, dp(16), 0);
            textView.setSingleLine(true);
            textView.setCompoundDrawablePadding(dp(8));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // Only the row at currentSelectedPosition is highlighted; -1 highlights none.
            boolean selected = position == mSection.currentSelectedPosition;
            textView.setText(mSection.getText(mSection.get(position)));
            textView.setBackgroundColor(selected ? mSection.selectedItemColor : mSection.defaultItemColor);
            textView.setTextColor(selected ? mSection.selectedTextColor : mSection.defaultTextColor);
            GradientDrawable dot = null;
            if (selected) {
                dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(mSection.selectedDotColor);
                dot.setSize(dp(DOT_SIZE_DP), dp(DOT_SIZE_DP));
            }
            // A null dot clears the drawable from a recycled row that was showing one.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than fixed at bind. NO_POSITION,
                    // which means the row is no longer in the adapter, is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemPicked(mColumn, adapterPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSection.size();
        }
    }
}
