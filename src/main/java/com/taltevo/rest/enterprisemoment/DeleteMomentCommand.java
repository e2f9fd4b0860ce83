/*
 * Names the moment to delete together with an app id and an organization id, as three boxed Long
 * ids that stay null until set. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.enterprisemoment;

import com.taltevo.util.StringHelper;

public class DeleteMomentCommand {

    private Long appId;

    private Long momentId;

    private Long organizationId;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getMomentId() {
        return momentId;
    }

    public void setMomentId(Long momentId) {
        this.momentId = momentId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
