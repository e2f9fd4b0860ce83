/*
 * Carries the id of a deleted minutes record and the id of its meeting, both set once in the
 * constructor and only read after that.
 */
package com.taltevo.android.oa.meeting.bean;

/**
 * Posted when meeting minutes are deleted: the id of the deleted record and of its meeting.
 */
public class MinutesDeleteEvent {
    private long id;
    private long meetingId;

    public MinutesDeleteEvent(long id, long meetingId) {
        this.id = id;
        this.meetingId = meetingId;
    }

    public long getId() {
        return id;
    }

    public long getMeetingId() {
        return meetingId;
    }
}
