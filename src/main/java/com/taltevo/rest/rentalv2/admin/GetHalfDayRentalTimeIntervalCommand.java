package com.taltevo.rest.rentalv2.admin;

import com.taltevo.util.StringHelper;

/**
 * Both fields are optional boxed or reference types. toString gives the JSON form through
 * StringHelper, which is useful in logs.
 */
public class GetHalfDayRentalTimeIntervalCommand {

    private Long resourceSiteId;
    private String resourceType;

    /**
     * @return the resourceSiteId
     */
    public Long getResourceSiteId() {
        return resourceSiteId;
    }

    /**
     * @param resourceSiteId the resourceSiteId to set
     */
    public void setResourceSiteId(Long resourceSiteId) {
        this.resourceSiteId = resourceSiteId;
    }

    /**
     * @return the resourceType
     */
    public String getResourceType() {
        return resourceType;
    }

    /**
     * @param resourceType the resourceType to set
     */
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public String toString() {
        return StringHelper
                .toJsonString(this);
    }
}
