/*
 * Pairs a door id with a server string for a socket URL settings request, as a mutable bean
 * printed through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Asks for the socket URL settings command of a door.
 */
public class AclinkUrlSettingCommand {
    private Long doorId;
    /**
     * Held as given; no URL format is checked.
     */
    private String server;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
