/*
 * A plain mutable bean with boxed fields. An owner id, owner type or name that was never set reads
 * as null, not 0 or an empty string, so callers must check for null before unboxing.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.model;

/**
 * The place (community or enterprise) that the admin screens work in: owner id, owner type and name.
 */
public class SceneModel {

    private Long ownerId;

    private Byte ownerType;

    private String sceneName;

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

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
