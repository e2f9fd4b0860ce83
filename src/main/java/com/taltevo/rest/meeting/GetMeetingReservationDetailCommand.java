/*
 * Request bean identifying one meeting reservation by organization id and reservation id. It has
 * only accessors and a toString that delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Fetches the detail of a meeting reservation.
 */
public class GetMeetingReservationDetailCommand {
    private Long organizationId;
    /**
     * Boxed Long that stays null until setMeetingReservationId is called.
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
