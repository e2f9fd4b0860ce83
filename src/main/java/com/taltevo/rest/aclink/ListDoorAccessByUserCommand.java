/*
 * Carries an Integer namespace id with the owner as a Long id and a type;
 * ListDoorAccessByUserRestResponse wraps the result as a DoorAccessGroupResp.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Lists the door groups the user may use in a project.
 */
public class ListDoorAccessByUserCommand {
    private Integer namespaceId;
    /**
     * ownerType is a String here, while the other commands in this package hold it as a Byte, so
     * code copying owner fields between them must convert.
     */
    private String ownerType;
    private Long ownerId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
