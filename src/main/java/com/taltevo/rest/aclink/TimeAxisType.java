/*
 * Maps each axis unit to a fixed byte code, PER_HOUR to 0 and PER_DAY to 1. There is no lookup
 * from a code back to a constant.
 */
package com.taltevo.rest.aclink;

/**
 * Unit of the time axis of the statistics charts.
 */
public enum TimeAxisType {

    PER_HOUR((byte) 0), PER_DAY((byte) 1);

    private byte code;

    TimeAxisType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
