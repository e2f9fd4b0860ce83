/*
 * Collects the app, organization, community and owner ids, an owner type and a privilege type for
 * one privilege check, as a mutable bean. Every field is boxed, so any of them can be left null.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Checks a door access privilege of the user for an owner; also carries the shake-to-open setting
 * of one door.
 */
public class CheckAclinkPrivilegeCommand {
    private Long appId;
    private Long organizationId;
    /**
     * Sits beside ownerId, so a caller may name a community both here and as the owner; this class
     * does not reconcile the two.
     */
    private Long communityId;
    private Long ownerId;
    private Byte ownerType;
    /**
     * A byte code that this class does not interpret.
     */
    private Byte privilegeType;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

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

    public Byte getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(Byte privilegeType) {
        this.privilegeType = privilegeType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
