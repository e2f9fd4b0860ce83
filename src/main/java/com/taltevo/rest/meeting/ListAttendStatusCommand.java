/*
 * Request bean holding the organization id and the meeting reservation id whose members' statuses
 * are wanted. It has only accessors and a toString through StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Lists the attend statuses of a meeting reservation's members.
 */
public class ListAttendStatusCommand {
    private Long organizationId;
    /**
     * Boxed Long, so an unset reservation id stays null rather than 0.
     */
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

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }
}
