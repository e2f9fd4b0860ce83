/*
 * Binds RecyclerView items to cursor rows. The cursor is moved to row n before a subclass binds
 * item n, so the subclass reads the current row. swapCursor replaces the cursor and redraws, and
 * changeCursor also closes the replaced cursor.
 */
package com.taltevo.android.vendor.main.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a cursor: row n binds to item n. changeCursor replaces
 * the cursor (closing the old one) and shows the new rows.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The cursor may be null, meaning there are no rows.
     */
    private Cursor mCursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        mCursor = cursor;
    }

    public abstract void onBindViewHolderCursor(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The cursor is positioned here, so onBindViewHolderCursor must read the current row
        // without moving it. A missing row fails loudly instead of binding stale data.
        if (mCursor == null || !mCursor.moveToPosition(position)) {
            throw new IllegalStateException("no cursor row at position " + position);
        }
        onBindViewHolderCursor(holder, mCursor);
    }

    @Override
    public int getItemCount() {
        // Both a closed cursor and no cursor count as zero items.
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    public Cursor getCursor() {
        return mCursor;
    }

    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            // Only the replaced cursor is closed, never the new one.
            old.close();
        }
    }

    /**
     * Replaces the cursor without closing the old one, which is returned (null when unchanged).
     */
    public Cursor swapCursor(Cursor cursor) {
        if (cursor == mCursor) {
            // Returning null for the same cursor stops changeCursor from closing the cursor that
            // is still in use.
            return null;
        }
        Cursor old = mCursor;
        mCursor = cursor;
        notifyDataSetChanged();
        return old;
    }
}
