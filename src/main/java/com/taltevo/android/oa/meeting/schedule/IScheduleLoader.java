/*
 * Supplies ScheduleView with all it draws, and the view calls these methods again on every draw
 * and tap. Cells are keyed "row,column" by 0-based position in the index and column arrays, while
 * headers are keyed by the index array's own keys.
 */
package com.taltevo.android.oa.meeting.schedule;

import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.taltevo.android.oa.meeting.schedule.model.IndexHeader;
import com.taltevo.android.oa.meeting.schedule.model.ScheduleEvent;

/**
 * Hands ScheduleView its data: the corner text, the row labels (slots), the headers above rows,
 * the column labels (days) and the cells by key "row,column".
 */
public interface IScheduleLoader {

    String onContextDisplayLoader();

    SparseArray<String> onIndexLoader();

    SparseArray<IndexHeader> onIndexHeadLoader();

    SparseArray<String> onColumnLoader();

    ArrayMap<String, ScheduleEvent> onOriginLoader();
}
