/*
 * Holds the summary values one row of a meeting list displays: id, subject, status code and its
 * label, date with expected begin and end, sponsor and room names, and an attachment flag. It is a
 * flat copy of part of MeetingReservationDetailDTO and uses the same field names for the values
 * the two share. It carries names where that class carries user and room ids, and it has no lists.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * One row of the user's meeting list.
 */
public class MeetingReservationSimpleDTO {
    private Long id;
    private String subject;
    /**
     * status is the Byte code and showStatus its display text; neither is derived from the other,
     * so both must be set.
     */
    private Byte status;
    private String showStatus;
    private Long meetingDate;
    private Long expectBeginTime;
    private Long expectEndTime;
    /**
     * Sponsor and room are carried as names only, whereas the detail DTO has meetingSponsorUserId
     * and meetingRoomId.
     */
    private String sponsorName;
    private String meetingRoomName;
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

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingRoomName = meetingRoomName;
    }

    public Byte getAttachmentFlag() {
        return attachmentFlag;
    }

    public void setAttachmentFlag(Byte attachmentFlag) {
        this.attachmentFlag = attachmentFlag;
    }
}
