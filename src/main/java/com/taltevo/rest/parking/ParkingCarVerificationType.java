/*
 * Maps verification request modes to byte codes; only code 1 is defined.
 */
package com.taltevo.rest.parking;

/**
 * How a car verification request is made.
 */
public enum ParkingCarVerificationType {

    IGNORE_REPEAT_UN_AUTHORIZED((byte) 1);

    private byte code;

    private ParkingCarVerificationType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns IGNORE_REPEAT_UN_AUTHORIZED for 1, and null for null or any other code, such as 0.
     */
    public static ParkingCarVerificationType fromCode(Byte code) {
        if (code != null) {
            for (ParkingCarVerificationType value : ParkingCarVerificationType.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
