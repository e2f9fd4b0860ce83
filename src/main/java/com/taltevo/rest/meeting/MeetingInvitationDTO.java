/*
 * Describes one person attached to a meeting, with an id, a display name, an avatar value and a
 * leave reason. The other meeting DTOs reuse it for invitees, the manager, the current user and
 * the targets minutes are shared with.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * One invited attendee (or the manager) of a meeting.
 */
public class MeetingInvitationDTO {
    private Long sourceId;
    private String sourceName;
    private String contactAvatar;
    private String askForLeaveReason;

    /**
     * Renders the object through StringHelper.toJsonString, so log output shows all four fields.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }

    public String getAskForLeaveReason() {
        return askForLeaveReason;
    }

    public void setAskForLeaveReason(String askForLeaveReason) {
        this.askForLeaveReason = askForLeaveReason;
    }
}
