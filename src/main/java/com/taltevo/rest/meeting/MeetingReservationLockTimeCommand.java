/*
 * Requests that a time span of a room be held, giving the organization, room, date, begin and end
 * times, and optionally the reservation being moved. It carries only the slot, with no subject or
 * attendees. All six fields are boxed, so a missing one stays null instead of defaulting to 0.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Holds a time slot of a room for a new reservation, or moves an existing one (meetingReservationId).
 */
public class MeetingReservationLockTimeCommand {
    private Long organizationId;
    private Long meetingRoomId;
    private Long meetingDate;
    /**
     * Nothing here checks that beginTime is before endTime or that meetingDate matches them, so
     * the receiver must validate.
     */
    private Long beginTime;
    private Long endTime;
    private Long meetingReservationId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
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

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }
}
