/*
 * Request body naming the organization and the reminder to update, plus the new status byte;
 * toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.remind;

import com.taltevo.util.StringHelper;

/**
 * Marks a reminder done or to do (RemindStatus code).
 */
public class UpdateRemindStatusCommand {
    private Long organizationId;
    private Long remindId;
    /**
     * Holds a RemindStatus code (0 or 1), but as a plain Byte, so nothing in this class rejects
     * other values or null.
     */
    private Byte status;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
