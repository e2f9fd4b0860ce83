/*
 * Maps each privilege to a fixed byte code; the codes start at 1, so they differ from the
 * ordinals.
 */
package com.taltevo.rest.aclink;

/**
 * Privilege asked for in a privilege check: mobile opening or authorizing.
 */
public enum CommunityDoorAccessPrivilegeType {

    MOBILE((byte) 1), AUTH((byte) 2);

    private byte code;

    CommunityDoorAccessPrivilegeType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
