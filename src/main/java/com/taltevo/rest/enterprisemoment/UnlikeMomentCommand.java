/*
 * Request body naming a moment by enterpriseMomentId within the organization given by
 * organizationId. Both are nullable Longs with no checks here, so a missing id stays null.
 * toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.enterprisemoment;

import com.taltevo.util.StringHelper;

public class UnlikeMomentCommand {

    private Long organizationId;

    private Long enterpriseMomentId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getEnterpriseMomentId() {
        return enterpriseMomentId;
    }

    public void setEnterpriseMomentId(Long enterpriseMomentId) {
        this.enterpriseMomentId = enterpriseMomentId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
