/*
 * ALL is the only scope, and getCode returns its byte code, 0.
 */
package com.taltevo.rest.visibility;

/**
 * Who sees a topic or group.
 */
public enum VisibilityScope {
    ALL((byte) 0);

    private byte code;

    VisibilityScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
