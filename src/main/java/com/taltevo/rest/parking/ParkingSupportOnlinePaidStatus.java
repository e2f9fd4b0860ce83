/*
 * Maps byte 0 and 1 to constants telling whether online payment is supported, with fromCode for
 * the reverse.
 */
package com.taltevo.rest.parking;

/**
 * Whether a monthly card can be paid online.
 */
public enum ParkingSupportOnlinePaidStatus {

    NOTSUPPORT((byte) 0),
    SUPPORT((byte) 1);

    private byte code;

    private ParkingSupportOnlinePaidStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or a code other than 0 and 1 gives null, which callers must tell apart from NOTSUPPORT.
     */
    public static ParkingSupportOnlinePaidStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingSupportOnlinePaidStatus value : ParkingSupportOnlinePaidStatus.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
