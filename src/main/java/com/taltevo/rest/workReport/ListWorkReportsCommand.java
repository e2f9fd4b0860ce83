/*
 * Three filter values, an ownerType string, an ownerId and a moduleId, each null until set.
 * toString, declared before the accessors, returns them as JSON through StringHelper.
 */
package com.taltevo.rest.workReport;

import com.taltevo.util.StringHelper;

/**
 * Lists the work report types of an owner's module.
 */
public class ListWorkReportsCommand {
    /**
     * ownerType is a plain String, not one of the enums in this package, so any text is accepted.
     */
    private String ownerType;
    private Long ownerId;
    private Long moduleId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }
}
