/*
 * Maps three statistics authorization kinds to byte codes 0, 1 and 2, which getCode reads back.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.model;

public enum StatisticsAuthType {
    COMMON((byte)0),
    TEMP((byte)1),
    UNAUTH((byte)2);

    private final byte code;

    public final byte getCode() {
        return this.code;
    }

    StatisticsAuthType(byte code) {
        this.code = code;
    }
}
