/*
 * Request bean with an organization id, an endFlag, and pageOffset and pageSize; toString uses
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Lists the current user's meetings, finished or not (endFlag), a page at a time.
 */
public class ListMyMeetingsCommand {
    private Long organizationId;
    /**
     * Boxed Byte whose values this class neither defines nor checks; null means the caller left it
     * unset.
     */
    private Byte endFlag;
    /**
     * The paging numbers are passed on as given, with no bounds or defaults applied here.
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

    public Byte getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(Byte endFlag) {
        this.endFlag = endFlag;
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
