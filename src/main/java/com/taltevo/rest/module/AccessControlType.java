/*
 * Lists what a user needs to open a module; the only entry, LOGON, has the byte code 1.
 */
package com.taltevo.rest.module;

/**
 * What a user needs to open a module.
 */
public enum AccessControlType {
    LOGON((byte) 1);

    private byte code;

    AccessControlType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
