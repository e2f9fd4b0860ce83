/*
 * Describes one reserved span of a room: the reservation that holds it, its date, and its begin
 * and end times. Its meetingReservationId is the same kind of id that
 * MeetingReservationLockTimeCommand carries for a reservation being moved.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * One reserved time span of a room.
 */
public class MeetingRoomReservationTimeDTO {
    private Long meetingReservationId;
    private Long meetingDate;
    /**
     * Begin and end are stored as given, with no check on their order.
     */
    private Long beginTime;
    private Long endTime;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public Long getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
