/*
 * Request bean for leave from one meeting reservation. It carries the organization, the
 * reservation id, a free-text reason, and the leave type both as a Byte code and as a display
 * name. It only stores values and renders them through StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Asks for leave from a meeting, with the chosen leave type and its reason.
 */
public class AskForLeaveCommand {
    private Long organizationId;
    private Long meetingReservationId;
    private String reason;
    /**
     * leaveTypeName and leaveType are set separately; nothing in this class keeps the name
     * matching the code.
     */
    private String leaveTypeName;
    private Byte leaveType;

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public Byte getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(Byte leaveType) {
        this.leaveType = leaveType;
    }
}
