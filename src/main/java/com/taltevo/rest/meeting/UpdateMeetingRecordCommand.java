/*
 * Sends edited minutes back with the organization, the minutes id and its reservation id, the new
 * content, the share targets and the attachments. Its list fields use the same names and element
 * types as MeetingRecordDetailInfoDTO, so those lists can be copied across directly.
 * UpdateMeetingRecordRestResponse carries a MeetingRecordDetailInfoDTO of the same shape.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Saves changed minutes of a meeting.
 */
public class UpdateMeetingRecordCommand {
    private Long organizationId;
    private Long meetingRecordId;
    private Long meetingReservationId;
    /**
     * This class does no length check against recordWordLimit, so any limit must be applied
     * elsewhere.
     */
    private String content;
    @ItemType(MeetingInvitationDTO.class)
    private List<MeetingInvitationDTO> meetingRecordShareDTOS;
    @ItemType(MeetingAttachmentDTO.class)
    private List<MeetingAttachmentDTO> meetingAttachments;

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

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MeetingInvitationDTO> getMeetingRecordShareDTOS() {
        return meetingRecordShareDTOS;
    }

    /**
     * Stores the given list reference, so any change the caller makes to that list after setting
     * it travels with the command.
     */
    public void setMeetingRecordShareDTOS(List<MeetingInvitationDTO> meetingRecordShareDTOS) {
        this.meetingRecordShareDTOS = meetingRecordShareDTOS;
    }

    public List<MeetingAttachmentDTO> getMeetingAttachments() {
        return meetingAttachments;
    }

    public void setMeetingAttachments(List<MeetingAttachmentDTO> meetingAttachments) {
        this.meetingAttachments = meetingAttachments;
    }
}
