package com.taltevo.android.oa.meeting.schedule.model;

/**
 * A header drawn above the row of the slot it is stored under.
 */
public class IndexHeader {
    public String title;

    public IndexHeader(String title) {
        this.title = title;
    }
}
