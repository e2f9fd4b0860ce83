/*
 * Identifies the door only by its hardware id string, unlike AclinkRemoteOpenCommand, which uses a
 * Long authorization id.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Opens a door remotely by its hardware id.
 */
public class AclinkRemoteOpenByHardwareIdCommand {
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
