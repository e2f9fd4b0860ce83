/*
 * Connects RecyclerView's ItemTouchHelper gestures to OARemindItemTouchAdapter. For each row it
 * asks the adapter whether that position may move. It then passes each drag step and each finished
 * swipe back to the adapter as adapter positions. The helper itself keeps only the swipe switch
 * and the adapter reference.
 */
package com.taltevo.android.oa.remind.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.oa.remind.adapter.OARemindItemTouchAdapter;

public class OnOARemindItemCallbackHelper extends ItemTouchHelper.Callback {

    private boolean isItemViewSwipeEnabled = true;
    private boolean isLongPressDragEnabled = true;

    private OARemindItemTouchAdapter adapter;

    public OnOARemindItemCallbackHelper(OARemindItemTouchAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // ItemTouchHelper reads this when a swipe gesture starts, so
        // setItemViewSwipeEnabled(false) turns swiping off for every row.
        return isItemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A zero return means no drag and no swipe. canDrag therefore gates both gestures for the
        // row at that position.
        if (adapter.canDrag(viewHolder.getAdapterPosition())) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            // Rows drag vertically and swipe horizontally either way. START and END follow the
            // layout direction, so right-to-left layouts swipe correctly.
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            return 0;
        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted after the adapter has handled
        // it.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is not passed on, so both directions reach the adapter as the same
        // call.
        adapter.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return super.canDropOver(recyclerView, current, target);
    }

    /**
     * 是否可以滑动
     */
    public void setItemViewSwipeEnabled(boolean swipeEnabled) {
        isItemViewSwipeEnabled = swipeEnabled;
    }

    /**
     * 是否可以长按拖拽
     */
    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        isLongPressDragEnabled = longPressDragEnabled;
    }
}
