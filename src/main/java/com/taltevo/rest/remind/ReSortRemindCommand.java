/*
 * Carries an organization id and a list of reminder ids. The list position gives each reminder's
 * new place, so index 0 comes first.
 */
package com.taltevo.rest.remind;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The user's reminders in their new order.
 */
public class ReSortRemindCommand {
    private Long organizationId;
    /**
     * Stored as given; nothing here rejects duplicates, nulls or ids missing from the current set.
     */
    private List<Long> remindIds;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public List<Long> getRemindIds() {
        return remindIds;
    }

    public void setRemindIds(List<Long> remindIds) {
        this.remindIds = remindIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
