/*
 * Carries every filter for a list of received work reports, plus a page position. Each field is
 * boxed and null until set, so a filter left null stays unset in the command. startTime and
 * endTime are Long values, the same type as reportTime on each WorkReportValDTO. pageOffset pairs
 * with the nextPageOffset that ListWorkReportsValResponse returns for the previous page.
 */
package com.taltevo.rest.workReport;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Lists the received work reports, filtered by report, appliers, time span and read status, a page at a time.
 */
public class ListWorkReportsValCommand {
    private String ownerType;
    private Long ownerId;
    private Long reportId;
    /**
     * A list of Long ids stored by reference: setApplierIds keeps the caller's list, not a copy.
     */
    private List<Long> applierIds;
    private Long startTime;
    private Long endTime;
    /**
     * A Byte code; WorkReportReadStatus.UNREAD.getCode() gives 0 for this field.
     */
    private Byte readStatus;
    /**
     * pageOffset takes the nextPageOffset of the previous page, and pageSize is a separate
     * Integer. Both stay null unless set.
     */
    private Integer pageOffset;
    private Integer pageSize;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public List<Long> getApplierIds() {
        return applierIds;
    }

    public void setApplierIds(List<Long> applierIds) {
        this.applierIds = applierIds;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Byte getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Byte readStatus) {
        this.readStatus = readStatus;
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
