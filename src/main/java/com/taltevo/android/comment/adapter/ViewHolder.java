/*
 * A bare RecyclerView holder that only wraps an item view, for adapters that need no per-item
 * fields.
 */
package com.taltevo.android.comment.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain RecyclerView holder of an item view.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The context is not used; the holder keeps only the given view.
     */
    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(itemView);
    }
}
