/*
 * Carries one string, hardwareId, as the action data of an access control item, and toString hands
 * the whole object to StringHelper.toJsonString.
 */
package com.taltevo.rest.common;

import com.taltevo.util.StringHelper;

/**
 * Action data of a wifi access control item: the door hardware to open.
 */
public class AccessControlActionData {
    private String hardwareId;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
