/*
 * Carries a Long owner id, a Byte owner type and an Integer page size, all boxed so that unset
 * values stay null.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Lists the doors of an owner.
 */
public class ListDoorAccessGroupCommand {
    private Long ownerId;
    private Byte ownerType;
    /**
     * There is a page size but no page anchor field, so this command on its own names no starting
     * point for a later page.
     */
    private Integer pageSize;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
