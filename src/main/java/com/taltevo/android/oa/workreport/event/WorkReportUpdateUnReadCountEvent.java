/*
 * Carries a single int, set once by the constructor and read through getCount.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Carries the number of unread received work reports.
 */
public class WorkReportUpdateUnReadCountEvent {
    private int count;

    public WorkReportUpdateUnReadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
