/*
 * Carries a single int, fixed at construction and read through getCount; it holds no other state.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Posted when the number of unread work reports may have changed; the count is the change (0: count again).
 */
public class WorkReportUnReadCountChangeEvent {
    private int count;

    public WorkReportUnReadCountChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
