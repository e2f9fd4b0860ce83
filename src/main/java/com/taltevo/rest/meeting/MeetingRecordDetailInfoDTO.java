/*
 * Holds the minutes of one meeting together with the reservation data needed to show them: the
 * reservation id, subject, date and begin/end times, the manager and sponsor ids, the minutes
 * text, who last edited it and when, and a word limit. Three typed lists add the attachments, the
 * people the minutes are shared with, and the attendance broken into status groups. The object is
 * nested in MeetingReservationDetailDTO and is also the payload of
 * UpdateMeetingRecordRestResponse. Every value is a plain field with no logic, so any summary or
 * count must be filled in by the producer.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The minutes of a meeting with the meeting's subject, times and attendance.
 */
public class MeetingRecordDetailInfoDTO {
    /**
     * Id of the minutes themselves; the reservation they belong to is meetingReservationId.
     */
    private Long id;
    private Long meetingReservationId;
    private String subject;
    /**
     * Date and times are Long values stored as given, and nothing here checks that beginTime
     * precedes endTime or that both fall on meetingDate.
     */
    private Long meetingDate;
    private Long beginTime;
    private Long endTime;
    private Long meetingManagerUserId;
    private Long meetingSponsorUserId;
    private String content;
    private String operatorName;
    private Long operateDateTime;
    private String memberNamesSummary;
    /**
     * This is the limit the client can apply to content, but nothing in this class enforces it in
     * setContent.
     */
    private Integer recordWordLimit;
    @ItemType(MeetingAttachmentDTO.class)
    private List<MeetingAttachmentDTO> meetingAttachments;
    /**
     * Share targets are MeetingInvitationDTO entries, the same shape used for invitees, and
     * UpdateMeetingRecordCommand sends them back in a field of the same name.
     */
    @ItemType(MeetingInvitationDTO.class)
    private List<MeetingInvitationDTO> meetingRecordShareDTOS;
    /**
     * Attendance is grouped by status, and each group holds its own member list, as in
     * MeetingReservationDetailDTO.
     */
    @ItemType(MeetingAttendStatusDTO.class)
    private List<MeetingAttendStatusDTO> meetingAttendStatusDTOS;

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

    public Long getMeetingManagerUserId() {
        return meetingManagerUserId;
    }

    public void setMeetingManagerUserId(Long meetingManagerUserId) {
        this.meetingManagerUserId = meetingManagerUserId;
    }

    public Long getMeetingSponsorUserId() {
        return meetingSponsorUserId;
    }

    public void setMeetingSponsorUserId(Long meetingSponsorUserId) {
        this.meetingSponsorUserId = meetingSponsorUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Long getOperateDateTime() {
        return operateDateTime;
    }

    public void setOperateDateTime(Long operateDateTime) {
        this.operateDateTime = operateDateTime;
    }

    public String getMemberNamesSummary() {
        return memberNamesSummary;
    }

    public void setMemberNamesSummary(String memberNamesSummary) {
        this.memberNamesSummary = memberNamesSummary;
    }

    public Integer getRecordWordLimit() {
        return recordWordLimit;
    }

    public void setRecordWordLimit(Integer recordWordLimit) {
        this.recordWordLimit = recordWordLimit;
    }

    public List<MeetingAttachmentDTO> getMeetingAttachments() {
        return meetingAttachments;
    }

    public void setMeetingAttachments(List<MeetingAttachmentDTO> meetingAttachments) {
        this.meetingAttachments = meetingAttachments;
    }

    public List<MeetingInvitationDTO> getMeetingRecordShareDTOS() {
        return meetingRecordShareDTOS;
    }

    public void setMeetingRecordShareDTOS(List<MeetingInvitationDTO> meetingRecordShareDTOS) {
        this.meetingRecordShareDTOS = meetingRecordShareDTOS;
    }

    public List<MeetingAttendStatusDTO> getMeetingAttendStatusDTOS() {
        return meetingAttendStatusDTOS;
    }

    public void setMeetingAttendStatusDTOS(List<MeetingAttendStatusDTO> meetingAttendStatusDTOS) {
        this.meetingAttendStatusDTOS = meetingAttendStatusDTOS;
    }
}
