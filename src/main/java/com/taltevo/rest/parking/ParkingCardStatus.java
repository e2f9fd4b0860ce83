/*
 * Maps card states to byte codes 1 to 3; no constant uses 0.
 */
package com.taltevo.rest.parking;

/**
 * State of a monthly card.
 */
public enum ParkingCardStatus {

    NORMAL((byte) 1),
    EXPIRED((byte) 2),
    SUPPORT_EXPIRED_RECHARGE((byte) 3);

    private byte code;

    private ParkingCardStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Does a linear search over values(); 0, any other unused code and null all return null.
     */
    public static ParkingCardStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingCardStatus value : ParkingCardStatus.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
