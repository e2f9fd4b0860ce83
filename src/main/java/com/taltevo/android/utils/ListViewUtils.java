/*
 * Scrolls a list view back to its first row.
 */
package com.taltevo.android.utils;

import android.widget.ListView;

public class ListViewUtils {
    private static final int SMOOTH_SCROLL_ROWS = 10;

    /**
     * Scrolls smoothly to the first row; from far down it first jumps to a few rows from the top,
     * so the smooth part stays short.
     */
    public static void smoothScrollListViewToTop(ListView listView) {
        if (listView == null) {
            return;
        }
        if (listView.getFirstVisiblePosition() > SMOOTH_SCROLL_ROWS) {
            // e.g. first visible row 50: the list jumps to row 10 at once and then glides over ten
            // rows instead of fifty.
            listView.setSelection(SMOOTH_SCROLL_ROWS);
        }
        listView.smoothScrollToPosition(0);
    }
}
