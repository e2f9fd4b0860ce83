/*
 * Holds a reusable meeting template with a subject, content, a manager, the current user, invitees
 * with a name summary and count, and attachments with a flag. Several fields restate others:
 * managerName sits next to manager, invitationNames and invitationCount next to invitations, and
 * attachmentFlag next to attachments. None of them is computed in this class, so a producer that
 * edits a list must update its summary fields too. The field names differ from the reservation
 * DTOs, so copying into UpdateMeetingReservationCommand needs explicit mapping.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A meeting template: subject, attendees, manager, content and attachments.
 */
public class MeetingTemplateDTO {
    private Long id;
    private String subject;
    private String content;
    private MeetingInvitationDTO manager;
    private String managerName;
    /**
     * The viewing user as a MeetingInvitationDTO, held apart from invitations and manager.
     */
    private MeetingInvitationDTO currentUser;
    @ItemType(MeetingInvitationDTO.class)
    private List<MeetingInvitationDTO> invitations;
    private String invitationNames;
    /**
     * The count is stored separately from the list. For example, a template with three invitees
     * shows 3 only if the producer sets 3 alongside the list.
     */
    private Integer invitationCount;
    @ItemType(MeetingAttachmentDTO.class)
    private List<MeetingAttachmentDTO> attachments;
    private Byte attachmentFlag;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MeetingInvitationDTO getManager() {
        return manager;
    }

    public void setManager(MeetingInvitationDTO manager) {
        this.manager = manager;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public MeetingInvitationDTO getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(MeetingInvitationDTO currentUser) {
        this.currentUser = currentUser;
    }

    public List<MeetingInvitationDTO> getInvitations() {
        return invitations;
    }

    public void setInvitations(List<MeetingInvitationDTO> invitations) {
        this.invitations = invitations;
    }

    public String getInvitationNames() {
        return invitationNames;
    }

    public void setInvitationNames(String invitationNames) {
        this.invitationNames = invitationNames;
    }

    public Integer getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(Integer invitationCount) {
        this.invitationCount = invitationCount;
    }

    public List<MeetingAttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<MeetingAttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Byte getAttachmentFlag() {
        return attachmentFlag;
    }

    public void setAttachmentFlag(Byte attachmentFlag) {
        this.attachmentFlag = attachmentFlag;
    }
}
