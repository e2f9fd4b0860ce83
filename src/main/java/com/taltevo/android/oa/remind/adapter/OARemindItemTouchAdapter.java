package com.taltevo.android.oa.remind.adapter;

/**
 * A reminder list that rows can be dragged and swiped in.
 */
public interface OARemindItemTouchAdapter {

    /** Whether the row at position may be dragged or swiped. */
    boolean canDrag(int position);

    /** Moves the row at fromPosition to toPosition and tells the list. */
    void onMove(int fromPosition, int toPosition);

    /** The row at position was swiped away. */
    void onSwiped(int position);
}
