/*
 * Carries the organization id, contact name and contact description for creating an organization
 * member. All three are nullable and unchecked here, and toString renders them as JSON.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class CreateOrganizationMemberCommand {

    /**
     * A boxed Long; null means no organization was given.
     */
    private Long organizationId;

    /**
     * Passed as given; this class does not trim or check it.
     */
    private String contactName;

    private String contactDescription;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactDescription() {
        return contactDescription;
    }

    public void setContactDescription(String contactDescription) {
        this.contactDescription = contactDescription;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
