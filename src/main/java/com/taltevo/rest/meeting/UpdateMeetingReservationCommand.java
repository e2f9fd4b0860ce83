/*
 * Carries every value needed to create or save a reservation: organization, reservation id,
 * subject, room, date and times, a manager id, invitees, content, attachments and three
 * notification flags. The room, date and times match the fields of
 * MeetingReservationLockTimeCommand used to hold the slot. Names differ from
 * MeetingReservationDetailDTO, where the times are expectBeginTime and expectEndTime and the
 * invitees are meetingInvitationDTOS, so filling this command from a detail object needs explicit
 * mapping. There is no validation here, and every field is a boxed holder that stays null until
 * set.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Creates or saves a meeting reservation on the time slot held for it.
 */
public class UpdateMeetingReservationCommand {
    private Long organizationId;
    /**
     * Boxed Long, so it can be left null; whether null means create is decided by the receiver,
     * not here.
     */
    private Long meetingReservationId;
    private String subject;
    private Long meetingRoomId;
    private Long meetingDate;
    private Long beginTime;
    private Long endTime;
    /**
     * Named meetingManagerDetailId, not meetingManagerUserId as in the detail DTOs, so do not copy
     * one into the other without checking which id the receiver expects.
     */
    private Long meetingManagerDetailId;
    /**
     * Invitees as MeetingInvitationDTO entries; the setter stores the caller's list as is.
     */
    @ItemType(MeetingInvitationDTO.class)
    private List<MeetingInvitationDTO> meetingInvitations;
    private String content;
    @ItemType(MeetingAttachmentDTO.class)
    private List<MeetingAttachmentDTO> meetingAttachments;
    /**
     * The three Byte flags are set independently, and the boxed type keeps a null flag distinct
     * from a code of 0.
     */
    private Byte meetingMessageFlag;
    private Byte systemMessageFlag;
    private Byte emailMessageFlag;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public Long getMeetingManagerDetailId() {
        return meetingManagerDetailId;
    }

    public void setMeetingManagerDetailId(Long meetingManagerDetailId) {
        this.meetingManagerDetailId = meetingManagerDetailId;
    }

    public List<MeetingInvitationDTO> getMeetingInvitations() {
        return meetingInvitations;
    }

    public void setMeetingInvitations(List<MeetingInvitationDTO> meetingInvitations) {
        this.meetingInvitations = meetingInvitations;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MeetingAttachmentDTO> getMeetingAttachments() {
        return meetingAttachments;
    }

    public void setMeetingAttachments(List<MeetingAttachmentDTO> meetingAttachments) {
        this.meetingAttachments = meetingAttachments;
    }

    public Byte getMeetingMessageFlag() {
        return meetingMessageFlag;
    }

    public void setMeetingMessageFlag(Byte meetingMessageFlag) {
        this.meetingMessageFlag = meetingMessageFlag;
    }

    public Byte getSystemMessageFlag() {
        return systemMessageFlag;
    }

    public void setSystemMessageFlag(Byte systemMessageFlag) {
        this.systemMessageFlag = systemMessageFlag;
    }

    public Byte getEmailMessageFlag() {
        return emailMessageFlag;
    }

    public void setEmailMessageFlag(Byte emailMessageFlag) {
        this.emailMessageFlag = emailMessageFlag;
    }
}
