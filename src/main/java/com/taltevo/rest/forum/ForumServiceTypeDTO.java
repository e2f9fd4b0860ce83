/*
 * Carries the service type as its code string; ForumServiceType.fromCode turns it back into the
 * enum and gives null for an unknown value.
 */
package com.taltevo.rest.forum;

import com.taltevo.util.StringHelper;

/**
 * A service type offered by a forum, see ForumServiceType.
 */
public class ForumServiceTypeDTO {
    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
