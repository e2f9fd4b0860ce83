/*
 * Log types with byte codes; GENERAL_EVENT is 1, and this enum has no fromCode.
 */
package com.taltevo.rest.statistics.event;

/**
 * Types of the statistics logs.
 */
public enum StatEventLogType {
    GENERAL_EVENT((byte) 1);

    private byte code;

    StatEventLogType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
