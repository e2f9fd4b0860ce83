/*
 * Callbacks that a reorderable list receives from ItemMoveCallBackImpl: each single-step move, the
 * start and end of a drag, and the clearing of a dragged row's view.
 */
package com.taltevo.android.card.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a list that lets its rows be dragged into a new order is told.
 */
public interface ItemMoveHelperApi {
    void onItemMoved(int fromPosition, int toPosition);

    void onMoveStart(RecyclerView.ViewHolder viewHolder);

    void onMoveEnd();

    void onClearView(RecyclerView.ViewHolder viewHolder);
}
