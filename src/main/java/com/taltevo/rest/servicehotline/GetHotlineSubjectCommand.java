/*
 * Request that names an owner by a free-form type string plus a Long id, with no check on either;
 * toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.util.StringHelper;

/**
 * Asks for the hotline subjects of an owner.
 */
public class GetHotlineSubjectCommand {
    private String ownerType;

    private Long ownerId;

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
