/*
 * Request bean whose only field is the organization id, which stays null until set; toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Lists the meeting templates of an organization.
 */
public class ListMeetingTemplatesCommand {
    private Long organizationId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
