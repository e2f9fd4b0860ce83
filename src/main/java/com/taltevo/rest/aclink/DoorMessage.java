/*
 * Addresses an AclinkMessage body to one door by its id; both parts are nullable, and the body is
 * held by reference.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A message for a door device.
 */
public class DoorMessage {
    private Long doorId;
    private AclinkMessage body;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public AclinkMessage getBody() {
        return body;
    }

    public void setBody(AclinkMessage body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
