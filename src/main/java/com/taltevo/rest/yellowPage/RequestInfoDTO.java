/*
 * Plain data holder for one row of a service request list, with only getters, setters and a JSON
 * toString. Ids are boxed Long, so an absent id stays null and is left out of the JSON. createTime
 * is kept as the string it arrives as, so no date parsing or time zone handling happens here.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.util.StringHelper;

/**
 * A service request as the request list shows it; createTime comes as display text.
 */
public class RequestInfoDTO {
    private Long id;
    private String templateType;
    private Long flowCaseId;
    private String createTime;
    private String creatorName;
    /**
     * Contact fields are plain strings with no format check in this class.
     */
    private String creatorMobile;
    private String creatorOrganization;
    private String serviceOrganization;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorMobile() {
        return creatorMobile;
    }

    public void setCreatorMobile(String creatorMobile) {
        this.creatorMobile = creatorMobile;
    }

    public String getCreatorOrganization() {
        return creatorOrganization;
    }

    public void setCreatorOrganization(String creatorOrganization) {
        this.creatorOrganization = creatorOrganization;
    }

    public String getServiceOrganization() {
        return serviceOrganization;
    }

    public void setServiceOrganization(String serviceOrganization) {
        this.serviceOrganization = serviceOrganization;
    }

    @Override
    public String toString() {
        // Null fields are omitted, so a DTO with only id 3 set prints as {"id":3}.
        return StringHelper.toJsonString(this);
    }
}
