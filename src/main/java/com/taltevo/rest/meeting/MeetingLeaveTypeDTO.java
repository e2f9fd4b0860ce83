/*
 * Pairs a leave-type code with its display name, as one entry of the meetingLeaveTypeDTOS list in
 * MeetingReservationDetailDTO.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * A leave reason the user can pick; leaveType is the MeetingLeaveType code.
 */
public class MeetingLeaveTypeDTO {
    /**
     * Boxed Byte, so an unset code stays null instead of defaulting to 0 as a primitive would.
     */
    private Byte leaveType;
    private String name;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(Byte leaveType) {
        this.leaveType = leaveType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
