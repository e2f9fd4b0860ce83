/*
 * Request bean naming a room by organization id and room id, and bounding a date range with
 * queryStartDate and queryEndDate; toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Fetches one meeting room with its reservations between two dates.
 */
public class GetMeetingRoomDetailCommand {
    private Long organizationId;
    private Long meetingRoomId;
    /**
     * The bounds are boxed Longs stored as given: either may be null, and nothing here checks that
     * the start is not after the end.
     */
    private Long queryStartDate;
    private Long queryEndDate;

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

    public Long getQueryStartDate() {
        return queryStartDate;
    }

    public void setQueryStartDate(Long queryStartDate) {
        this.queryStartDate = queryStartDate;
    }

    public Long getQueryEndDate() {
        return queryEndDate;
    }

    public void setQueryEndDate(Long queryEndDate) {
        this.queryEndDate = queryEndDate;
    }
}
