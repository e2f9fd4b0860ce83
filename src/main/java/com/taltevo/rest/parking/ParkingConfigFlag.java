/*
 * Encodes yes or no as 1 or 0, the form that the *Flag fields of ParkingLotDTO use.
 */
package com.taltevo.rest.parking;

/**
 * Whether a parking lot offers a service.
 */
public enum ParkingConfigFlag {

    NOTSUPPORT((byte) 0),
    SUPPORT((byte) 1);

    private byte code;

    private ParkingConfigFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns SUPPORT for 1, NOTSUPPORT for 0 and null otherwise, so null does not mean
     * NOTSUPPORT.
     */
    public static ParkingConfigFlag fromCode(Byte code) {
        if (code != null) {
            for (ParkingConfigFlag value : ParkingConfigFlag.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
