/*
 * Caches findViewById results by id in a SparseArray, so repeated binds of a recycled row skip
 * searching the view tree.
 */
package com.taltevo.android.sdk.widget;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view holder that looks its child views up by id once and keeps them.
 */
public class SimpleRcvViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public SimpleRcvViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // A null result is stored as well but reads back as null, so an id missing from the row is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
