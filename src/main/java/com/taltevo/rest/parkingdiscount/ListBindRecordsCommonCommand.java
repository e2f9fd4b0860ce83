/*
 * Carries filters for listing bind records without paging: namespace, project, parking lot,
 * organization, bind status, a binding flag, a date range, keywords, car number and user id.
 * Unlike ListBindRecordsCommand, it has no page size or page number and adds isBinding, carNumber
 * and userId. Each field is boxed and unchecked, so any field that is not set stays null.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

public class ListBindRecordsCommonCommand {
    private Integer namespaceId;
    private Long projectId;
    private Long parkingLotId;
    private Long organiztionId;
    /**
     * bindStatus and isBinding are separate Byte fields, each with its own accessors, so setting
     * one does not touch the other.
     */
    private Byte bindStatus;
    private Byte isBinding;
    /**
     * Dates are kept as strings with no parsing here, so any format rules belong to whatever
     * consumes them.
     */
    private String beginDate;
    private String endDate;
    private String keywords;
    /**
     * carNumber is a free string held alongside keywords, and nothing here links or normalizes the
     * two.
     */
    private String carNumber;
    private Long userId;

    public ListBindRecordsCommonCommand() {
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public Byte getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(Byte isBinding) {
        this.isBinding = isBinding;
    }
}
