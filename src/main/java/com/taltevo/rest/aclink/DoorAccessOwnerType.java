/*
 * Gives each owner kind a byte code, 0 for COMMUNITY and 1 for ENTERPRISE, which match their
 * ordinals.
 */
package com.taltevo.rest.aclink;

/**
 * Owner of a door in privilege and monitor commands: a project (community) or a company.
 */
public enum DoorAccessOwnerType {

    COMMUNITY((byte) 0), ENTERPRISE((byte) 1);

    private byte code;

    DoorAccessOwnerType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
