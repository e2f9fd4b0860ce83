/*
 * Maps five statistics event kinds to long codes 0 through 4, which getCode reads back.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.model;

public enum StatisticsEventType {
    BLE(0L),
    QR(1L),
    REMOTE(2L),
    BUTTON(3L),
    FACE(4L);

    private final long code;

    public final long getCode() {
        return this.code;
    }

    StatisticsEventType(long code) {
        this.code = code;
    }
}
