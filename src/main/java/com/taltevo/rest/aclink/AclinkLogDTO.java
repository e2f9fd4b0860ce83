/*
 * Holds one open-door log entry as AclinkQueryLogResponse returns it: who opened which door, for
 * which organization, how and when. It is a mutable bean.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * One open-door log entry.
 */
public class AclinkLogDTO {
    private String userName;
    private String doorName;
    private String organizationName;
    /**
     * Holds an AclinkLogEventType code: AclinkLogEventType.fromCode(3L) gives BUTTON_OPEN, and a
     * code outside 0 to 4 gives null.
     */
    private Long eventType;
    private Byte authType;
    /**
     * A boxed Long time value whose unit this class does not fix; null means no time was set.
     */
    private Long logTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Long getEventType() {
        return eventType;
    }

    public void setEventType(Long eventType) {
        this.eventType = eventType;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Long getLogTime() {
        return logTime;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
