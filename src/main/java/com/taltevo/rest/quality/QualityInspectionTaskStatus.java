/*
 * Maps task states to fixed byte codes from 0 to 3 for transport.
 */
package com.taltevo.rest.quality;

/**
 * State of a quality inspection task.
 */
public enum QualityInspectionTaskStatus {

    NONE((byte) 0),
    WAITING_FOR_EXECUTING((byte) 1),
    EXECUTED((byte) 2),
    DELAY((byte) 3);

    private byte code;

    private QualityInspectionTaskStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Linear scan over the four constants, comparing the unboxed code. A null input or an unknown
     * code gives null, never an exception; for example, 2 gives EXECUTED and 7 gives null.
     */
    public static QualityInspectionTaskStatus fromCode(Byte code) {
        if (code != null) {
            for (QualityInspectionTaskStatus value : QualityInspectionTaskStatus.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
