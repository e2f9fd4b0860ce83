/*
 * Describes one key a user holds for one door: the ids of the key, user, door and authorization,
 * the door's name and hardware id, key type and status, a secret, an expiry time and two right
 * flags. It is a mutable bean printed through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A key of the user for one door.
 */
public class AesUserKeyDTO {
    private Long id;
    private Long userId;
    private Long doorId;
    private String doorName;
    private String hardwareId;
    /**
     * A boxed Long, the same type as the authId that AclinkRemoteOpenCommand and AclinkLogItem
     * carry.
     */
    private Long authId;
    private Byte keyType;
    private Byte status;
    /**
     * Held as a plain String and returned unchanged by getSecret.
     */
    private String secret;
    /**
     * The only time field here named for milliseconds, unlike the unlabelled Long times of the log
     * classes; null means it was never set.
     */
    private Long expireTimeMs;
    /**
     * rightRemote and rightFaceOpen are boxed Byte flags whose values this class does not
     * interpret; null means unset.
     */
    private Byte rightRemote;
    private Byte rightFaceOpen;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public Byte getKeyType() {
        return keyType;
    }

    public void setKeyType(Byte keyType) {
        this.keyType = keyType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public void setExpireTimeMs(Long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public Byte getRightRemote() {
        return rightRemote;
    }

    public void setRightRemote(Byte rightRemote) {
        this.rightRemote = rightRemote;
    }

    public Byte getRightFaceOpen() {
        return rightFaceOpen;
    }

    public void setRightFaceOpen(Byte rightFaceOpen) {
        this.rightFaceOpen = rightFaceOpen;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
