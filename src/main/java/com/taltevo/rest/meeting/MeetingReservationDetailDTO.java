/*
 * Gathers everything the reservation detail and edit screens need into one object. That covers the
 * reservation's own fields, the room name and seat count, the date and expected times, the sponsor
 * and manager, notification flags, the current user's own invitation, invitees, attachments, leave
 * choices, attendance groups and the nested minutes. The object is filled by its producer,
 * serialised as a whole, and is also the payload of MeetingReservationLockTimeRestResponse. No
 * field is derived from another, so values that restate each other, such as meetingManagerUserId
 * and manager or status and showStatus, must be set together.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The full detail of a meeting reservation as the detail and edit screens show it.
 */
public class MeetingReservationDetailDTO {
    private Long id;
    private String subject;
    /**
     * status holds the Byte code and showStatus the text shown for it; changing one does not
     * update the other.
     */
    private Byte status;
    private String showStatus;
    /**
     * Room id, name and seat count are stored as copies. This object holds no link to a
     * MeetingRoomDetailInfoDTO, so these values stay as they were when the object was filled.
     */
    private Long meetingRoomId;
    private String meetingRoomName;
    private Integer meetingRoomSeatCount;
    private Long meetingDate;
    /**
     * The expected times correspond to beginTime and endTime in UpdateMeetingReservationCommand
     * and MeetingReservationLockTimeCommand, which use different names, so map them explicitly
     * when converting.
     */
    private Long expectBeginTime;
    private Long expectEndTime;
    private Long meetingSponsorUserId;
    /**
     * The manager appears both as this id and as a full MeetingInvitationDTO in manager, and
     * nothing here keeps manager.sourceId equal to this id.
     */
    private Long meetingManagerUserId;
    private MeetingInvitationDTO manager;
    private String memberNamesSummary;
    private String content;
    private List<String> tags;
    /**
     * Three notification flags as Byte codes, with the same names UpdateMeetingReservationCommand
     * sends; meetingMessageFlagActive has no counterpart in that command.
     */
    private Byte systemMessageFlag;
    private Byte emailMessageFlag;
    private Byte meetingMessageFlag;
    private Byte meetingMessageFlagActive;
    private Integer recordWordLimit;
    /**
     * Held separately from meetingInvitationDTOS; whether this entry also appears in that list
     * depends on the producer.
     */
    private MeetingInvitationDTO curUserInvitationDTO;
    @ItemType(MeetingInvitationDTO.class)
    private List<MeetingInvitationDTO> meetingInvitationDTOS;
    @ItemType(MeetingAttachmentDTO.class)
    private List<MeetingAttachmentDTO> meetingAttachments;
    /**
     * Choices offered for a leave request, each pairing a code with its label.
     */
    @ItemType(MeetingLeaveTypeDTO.class)
    private List<MeetingLeaveTypeDTO> meetingLeaveTypeDTOS;
    @ItemType(MeetingAttendStatusDTO.class)
    private List<MeetingAttendStatusDTO> meetingAttendStatusDTOS;
    /**
     * Nested minutes object, whose own attendance list is separate from meetingAttendStatusDTOS
     * here.
     */
    private MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO;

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

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingRoomName = meetingRoomName;
    }

    public Integer getMeetingRoomSeatCount() {
        return meetingRoomSeatCount;
    }

    public void setMeetingRoomSeatCount(Integer meetingRoomSeatCount) {
        this.meetingRoomSeatCount = meetingRoomSeatCount;
    }

    public Long getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    public Long getExpectBeginTime() {
        return expectBeginTime;
    }

    public void setExpectBeginTime(Long expectBeginTime) {
        this.expectBeginTime = expectBeginTime;
    }

    public Long getExpectEndTime() {
        return expectEndTime;
    }

    public void setExpectEndTime(Long expectEndTime) {
        this.expectEndTime = expectEndTime;
    }

    public Long getMeetingSponsorUserId() {
        return meetingSponsorUserId;
    }

    public void setMeetingSponsorUserId(Long meetingSponsorUserId) {
        this.meetingSponsorUserId = meetingSponsorUserId;
    }

    public Long getMeetingManagerUserId() {
        return meetingManagerUserId;
    }

    public void setMeetingManagerUserId(Long meetingManagerUserId) {
        this.meetingManagerUserId = meetingManagerUserId;
    }

    public MeetingInvitationDTO getManager() {
        return manager;
    }

    public void setManager(MeetingInvitationDTO manager) {
        this.manager = manager;
    }

    public String getMemberNamesSummary() {
        return memberNamesSummary;
    }

    public void setMemberNamesSummary(String memberNamesSummary) {
        this.memberNamesSummary = memberNamesSummary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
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

    public Byte getMeetingMessageFlag() {
        return meetingMessageFlag;
    }

    public void setMeetingMessageFlag(Byte meetingMessageFlag) {
        this.meetingMessageFlag = meetingMessageFlag;
    }

    public Byte getMeetingMessageFlagActive() {
        return meetingMessageFlagActive;
    }

    public void setMeetingMessageFlagActive(Byte meetingMessageFlagActive) {
        this.meetingMessageFlagActive = meetingMessageFlagActive;
    }

    public Integer getRecordWordLimit() {
        return recordWordLimit;
    }

    public void setRecordWordLimit(Integer recordWordLimit) {
        this.recordWordLimit = recordWordLimit;
    }

    public MeetingInvitationDTO getCurUserInvitationDTO() {
        return curUserInvitationDTO;
    }

    public void setCurUserInvitationDTO(MeetingInvitationDTO curUserInvitationDTO) {
        this.curUserInvitationDTO = curUserInvitationDTO;
    }

    public List<MeetingInvitationDTO> getMeetingInvitationDTOS() {
        return meetingInvitationDTOS;
    }

    /**
     * Setters store the given list reference unchanged, so a list shared between two DTOs changes
     * in both.
     */
    public void setMeetingInvitationDTOS(List<MeetingInvitationDTO> meetingInvitationDTOS) {
        this.meetingInvitationDTOS = meetingInvitationDTOS;
    }

    public List<MeetingAttachmentDTO> getMeetingAttachments() {
        return meetingAttachments;
    }

    public void setMeetingAttachments(List<MeetingAttachmentDTO> meetingAttachments) {
        this.meetingAttachments = meetingAttachments;
    }

    public List<MeetingLeaveTypeDTO> getMeetingLeaveTypeDTOS() {
        return meetingLeaveTypeDTOS;
    }

    public void setMeetingLeaveTypeDTOS(List<MeetingLeaveTypeDTO> meetingLeaveTypeDTOS) {
        this.meetingLeaveTypeDTOS = meetingLeaveTypeDTOS;
    }

    public List<MeetingAttendStatusDTO> getMeetingAttendStatusDTOS() {
        return meetingAttendStatusDTOS;
    }

    public void setMeetingAttendStatusDTOS(List<MeetingAttendStatusDTO> meetingAttendStatusDTOS) {
        this.meetingAttendStatusDTOS = meetingAttendStatusDTOS;
    }

    public MeetingRecordDetailInfoDTO getMeetingRecordDetailInfoDTO() {
        return meetingRecordDetailInfoDTO;
    }

    public void setMeetingRecordDetailInfoDTO(MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO) {
        this.meetingRecordDetailInfoDTO = meetingRecordDetailInfoDTO;
    }
}
