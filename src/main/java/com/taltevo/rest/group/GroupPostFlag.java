/*
 * Gives the single post flag, ALL, the byte code 0; no reverse lookup exists.
 */
package com.taltevo.rest.group;

/**
 * Who may post in a group.
 */
public enum GroupPostFlag {

    ALL((byte) 0);

    private byte code;

    private GroupPostFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
