/*
 * Holds two nullable Longs that are read together to find one request. Neither is checked or
 * required here, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.organization.pm;

import com.taltevo.util.StringHelper;

/**
 * The request to join whose status is asked for: the organization applied to and the applicant,
 * by the names of the application message's meta object.
 */
public class GetRequestInfoCommand {

    private Long resourceId;

    private Long requestorUid;

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getRequestorUid() {
        return requestorUid;
    }

    public void setRequestorUid(Long requestorUid) {
        this.requestorUid = requestorUid;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
