/*
 * Request bean that names the minutes to delete by meeting record id within an organization, with
 * toString through StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Deletes the minutes of a meeting.
 */
public class DeleteMeetingRecordCommand {
    private Long organizationId;
    /**
     * Keyed by the record's own id, not by the meeting reservation id that
     * CreateMeetingRecordCommand uses.
     */
    private Long meetingRecordId;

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

    public Long getMeetingRecordId() {
        return meetingRecordId;
    }

    public void setMeetingRecordId(Long meetingRecordId) {
        this.meetingRecordId = meetingRecordId;
    }
}
