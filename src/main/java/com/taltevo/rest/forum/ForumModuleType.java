/*
 * Has one constant, FORUM, whose byte code is 1, and no fromCode lookup.
 */
package com.taltevo.rest.forum;

/**
 * Module type of a forum.
 */
public enum ForumModuleType {
    FORUM((byte) 1);

    private byte code;

    ForumModuleType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
