/*
 * Maps each home info choice to a byte code from 0 to 2, which fromCode reads back.
 */
package com.taltevo.rest.parking;

/**
 * What the parking home shows about the lot right now.
 */
public enum ParkingCurrentInfoType {

    NONE((byte) 0),
    CAR_NUM((byte) 1),
    FREE_PLACE((byte) 2);

    private byte code;

    private ParkingCurrentInfoType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns the matching constant, for example FREE_PLACE for 2. Null or an unused code gives
     * null, which differs from NONE (0).
     */
    public static ParkingCurrentInfoType fromCode(Byte code) {
        if (code != null) {
            for (ParkingCurrentInfoType value : ParkingCurrentInfoType.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
