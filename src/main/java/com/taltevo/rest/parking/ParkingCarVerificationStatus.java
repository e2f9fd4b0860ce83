/*
 * Maps each car verification state to the byte code stored in DTOs, from 0 to 3, and back through
 * fromCode.
 */
package com.taltevo.rest.parking;

/**
 * Verification state of a car.
 */
public enum ParkingCarVerificationStatus {

    UN_AUTHORIZED((byte) 0),
    AUDITING((byte) 1),
    FAILED((byte) 2),
    SUCCEED((byte) 3);

    private byte code;

    private ParkingCarVerificationStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() in order and unboxes the Byte for the compare; null or an unused code such as
     * 4 returns null.
     */
    public static ParkingCarVerificationStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingCarVerificationStatus value : ParkingCarVerificationStatus.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
