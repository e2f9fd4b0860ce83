/*
 * Lists the scenes a service module is opened in; the only entry, MANAGEMENT, has the byte code 1.
 */
package com.taltevo.rest.module;

/**
 * The scene a service module is opened in.
 */
public enum ServiceModuleSceneType {
    MANAGEMENT((byte) 1);

    private byte code;

    ServiceModuleSceneType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
