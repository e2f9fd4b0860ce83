/*
 * getCode returns a boxed Byte, unlike the primitive byte codes of the other enums here.
 */
package com.taltevo.rest.workReport;

/**
 * Read status of a received work report, as the list filter sends it; UNREAD is 0.
 */
public enum WorkReportReadStatus {

    UNREAD((byte) 0);

    private Byte code;

    WorkReportReadStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
