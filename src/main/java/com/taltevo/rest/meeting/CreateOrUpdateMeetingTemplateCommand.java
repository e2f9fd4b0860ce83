/*
 * Request bean for a meeting template: an optional id, the organization, subject, content, a
 * meeting manager detail id, and lists of invitations and attachments. The bean has no logic of
 * its own. id is the only field that tells an update from a create, and the setters store the
 * lists by reference without copying.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Creates a meeting template, or updates the one with the given id.
 */
public class CreateOrUpdateMeetingTemplateCommand {
    /**
     * Boxed Long, so a create request can leave it null; a value here names the template to
     * change.
     */
    private Long id;
    private Long organizationId;
    private String subject;
    @ItemType(MeetingInvitationDTO.class)
    private List<MeetingInvitationDTO> invitations;
    private Long meetingManagerDetailId;
    private String content;
    /**
     * ItemType keeps the element class of each list visible despite erasure; either list may be
     * null when not set.
     */
    @ItemType(MeetingAttachmentDTO.class)
    private List<MeetingAttachmentDTO> attachments;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<MeetingInvitationDTO> getInvitations() {
        return invitations;
    }

    public void setInvitations(List<MeetingInvitationDTO> invitations) {
        this.invitations = invitations;
    }

    public Long getMeetingManagerDetailId() {
        return meetingManagerDetailId;
    }

    public void setMeetingManagerDetailId(Long meetingManagerDetailId) {
        this.meetingManagerDetailId = meetingManagerDetailId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MeetingAttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<MeetingAttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
