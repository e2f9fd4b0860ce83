/*
 * Carries a single boxed organization id, null when unset, and prints itself as JSON through
 * StringHelper.
 */
package com.taltevo.rest.remind;

import com.taltevo.util.StringHelper;

/**
 * Lists the user's reminders in an organization, with those shared with the user.
 */
public class ListRemindsCommand {
    private Long organizationId;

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
