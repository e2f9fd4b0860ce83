/*
 * Request bean locating one grid cell by organization, room, date, and the cell's begin and end
 * times, all as boxed Longs; toString renders it through StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Asks who holds one cell of a room's reservation grid: the date and the cell's begin and end time.
 */
public class GetMeetingReservationSimpleByTimeUnitCommand {
    private Long organizationId;
    private Long meetingRoomId;
    /**
     * The date and both cell times are plain Longs whose unit and epoch this class does not fix.
     * Nothing here checks that cellBeginTime comes before cellEndTime, or that both fall on
     * meetingDate.
     */
    private Long meetingDate;
    private Long cellBeginTime;
    private Long cellEndTime;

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

    public Long getCellBeginTime() {
        return cellBeginTime;
    }

    public void setCellBeginTime(Long cellBeginTime) {
        this.cellBeginTime = cellBeginTime;
    }

    public Long getCellEndTime() {
        return cellEndTime;
    }

    public void setCellEndTime(Long cellEndTime) {
        this.cellEndTime = cellEndTime;
    }
}
