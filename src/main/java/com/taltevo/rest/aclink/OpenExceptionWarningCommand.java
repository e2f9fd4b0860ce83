/*
 * Names a company by id and type code and sets its warning state with one status code. All three
 * fields are boxed and may be null.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Switches the exception warnings of a company on or off.
 */
public class OpenExceptionWarningCommand {
    private Long ownerId;
    private Byte ownerType;
    /**
     * A single Byte code for on or off. The values for each state are not defined in this class.
     */
    private Byte status;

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
