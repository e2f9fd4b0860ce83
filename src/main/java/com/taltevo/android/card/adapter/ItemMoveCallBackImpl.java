/*
 * Lets ItemTouchHelper drag rows up and down inside a position range, and passes each step and the
 * drag's start and end to an ItemMoveHelperApi. getMovementFlags allows a drag only for rows in
 * the range, and onMove refuses targets outside it. Rows outside the range therefore never move
 * and nothing is pushed past the range edges. Swiping is off, and drags are not started by long
 * press here.
 */
package com.taltevo.android.card.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Up and down dragging of the rows between dragStartPosition and dragEndPosition (adapter
 * positions, both included); a drag starts from a long press the list handles itself.
 */
public class ItemMoveCallBackImpl extends ItemTouchHelper.Callback {
    private final ItemMoveHelperApi mHelperApi;
    private int mDragStartPosition;
    /**
     * Start 0 and end Integer.MAX_VALUE make every row draggable until the setters narrow the
     * range.
     */
    private int mDragEndPosition = Integer.MAX_VALUE;

    public ItemMoveCallBackImpl(ItemMoveHelperApi helperApi) {
        mHelperApi = helperApi;
    }

    public void setDragStartPosition(int dragStartPosition) {
        mDragStartPosition = dragStartPosition;
    }

    public void setDragEndPosition(int dragEndPosition) {
        mDragEndPosition = dragEndPosition;
    }

    private boolean isDraggable(int position) {
        // An unbound holder's position, -1, falls below any start of 0 or more, so that holder is
        // never draggable.
        return position >= mDragStartPosition && position <= mDragEndPosition;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so onSwiped is never called.
        int dragFlags = isDraggable(viewHolder.getAdapterPosition()) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Example: with the range 1 to 3, a row dragged over position 0 stays put, while a move
        // from 1 to 2 is passed on.
        if (!isDraggable(target.getAdapterPosition())) {
            return false;
        }
        // Returning true tells ItemTouchHelper the move took place, so by then the listener must
        // have moved its data and notified the adapter.
        mHelperApi.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag begins only when the owner calls ItemTouchHelper.startDrag,
        // for example from its own long-click handler.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper reports IDLE with a null holder when a drag ends, which is why onMoveEnd
        // takes no holder.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mHelperApi.onMoveStart(viewHolder);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            mHelperApi.onMoveEnd();
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mHelperApi.onClearView(viewHolder);
    }
}
