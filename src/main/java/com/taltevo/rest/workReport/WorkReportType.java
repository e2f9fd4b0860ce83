/*
 * fromCode scans the values in declaration order, DAY, then WEEK, then MONTH.
 */
package com.taltevo.rest.workReport;

/**
 * The period a work report covers: a day (0), a week (1) or a month (2).
 */
public enum WorkReportType {

    DAY((byte) 0), WEEK((byte) 1), MONTH((byte) 2);

    private byte code;

    WorkReportType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code returns null.
     */
    public static WorkReportType fromCode(Byte code) {
        if (code != null) {
            for (WorkReportType type : values()) {
                // The Byte code is unboxed for the compare, so fromCode((byte) 1) returns WEEK and
                // fromCode((byte) 3) returns null.
                if (type.code == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
