/*
 * Carries the filters and paging for listing bind records: namespace, project, parking lot,
 * organization, bind status, a date range, keywords, page size and page number. Values arrive
 * through setters and leave through getters. The class applies no defaults, bounds or format
 * checks, so every unset field reads null.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

public class ListBindRecordsCommand {
    private Integer namespaceId;
    private Long projectId;
    private Long parkingLotId;
    private Long organiztionId;
    /**
     * Held as a Byte, so a status value must fit in -128 to 127, and null means no status was
     * given.
     */
    private Byte bindStatus;
    /**
     * Begin and end dates are plain strings, and no parsing or ordering check between them happens
     * here.
     */
    private String beginDate;
    private String endDate;
    private String keywords;
    /**
     * pageSize is an Integer while pageNum is a Long, the same type as the nextPageNum field in
     * the list responses.
     */
    private Integer pageSize;
    private Long pageNum;

    public ListBindRecordsCommand() {
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public Long getOrganiztionId() {
        return organiztionId;
    }

    public Byte getBindStatus() {
        return bindStatus;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getKeywords() {
        return keywords;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setOrganiztionId(Long organiztionId) {
        this.organiztionId = organiztionId;
    }

    public void setBindStatus(Byte bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageNum() {
        return pageNum;
    }

    public void setPageNum(Long pageNum) {
        this.pageNum = pageNum;
    }
}
