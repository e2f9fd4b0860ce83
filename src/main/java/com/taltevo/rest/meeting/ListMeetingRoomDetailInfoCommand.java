/*
 * Request bean with an organization id, a queryDate, and pageOffset and pageSize for paging;
 * toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Lists the meeting rooms with their reservations on one day, a page at a time.
 */
public class ListMeetingRoomDetailInfoCommand {
    private Long organizationId;
    private Long queryDate;
    /**
     * The paging values are boxed Integers stored as given, so null, zero or negative values pass
     * through unchanged; this class does not fix what pageOffset counts from.
     */
    private Integer pageOffset;
    private Integer pageSize;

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

    public Long getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(Long queryDate) {
        this.queryDate = queryDate;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
