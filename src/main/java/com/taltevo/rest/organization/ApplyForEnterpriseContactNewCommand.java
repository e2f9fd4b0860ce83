/*
 * Carries an application to become an enterprise contact, with the contact's name, a description,
 * an email and the target organization id. The class holds the values only and checks none of
 * them. ApplyForEnterpriseContactNewRestResponse returns an OrganizationDTO for such a request.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class ApplyForEnterpriseContactNewCommand {

    private String contactName;

    private String contactDescription;

    /**
     * Passed as given; nothing here checks its format or requires it.
     */
    private String email;

    /**
     * A boxed Long, so null means no organization was given.
     */
    private Long organizationId;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
