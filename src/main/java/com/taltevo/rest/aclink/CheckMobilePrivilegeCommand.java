/*
 * Carries the owner id and type, an app id and a current PM id for one privilege check, as a
 * mutable bean printed through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Checks whether the user may use the monitor of a company.
 */
public class CheckMobilePrivilegeCommand {
    private Long ownerId;
    private Byte ownerType;
    private Long appId;
    /**
     * Boxed Long like the other ids; it stays null until setCurrentPMId is called.
     */
    private Long currentPMId;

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

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getCurrentPMId() {
        return currentPMId;
    }

    public void setCurrentPMId(Long currentPMId) {
        this.currentPMId = currentPMId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
