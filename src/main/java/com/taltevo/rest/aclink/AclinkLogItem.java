/*
 * Records one open-door event on the phone: the user, door, key and authorization involved, the
 * namespace, time, event type and a remark. It is a mutable bean collected into
 * AclinkLogCreateCommand for upload.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * An open-door log item recorded on the phone, to be uploaded.
 */
public class AclinkLogItem {
    private Long userId;
    private Long doorId;
    private Long keyId;
    private Long authId;
    /**
     * An Integer rather than a Long like the other ids, so code that copies ids between fields
     * must not assume one type.
     */
    private Integer namespaceId;
    private Long logTime;
    /**
     * Uses the same long codes as AclinkLogEventType; for example, FACE_OPEN is 4L.
     */
    private Long eventType;
    /**
     * Free text, with no length check here.
     */
    private String remark;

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

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getLogTime() {
        return logTime;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }

    public Long getEventType() {
        return eventType;
    }

    public void setEventType(Long eventType) {
        this.eventType = eventType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
