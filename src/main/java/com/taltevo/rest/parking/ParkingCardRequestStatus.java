/*
 * Maps card request states to byte codes 0 through 5, and fromCode converts them back.
 */
package com.taltevo.rest.parking;

/**
 * State of a monthly card request.
 */
public enum ParkingCardRequestStatus {

    INACTIVE((byte) 0),
    AUDITING((byte) 1),
    QUEUEING((byte) 2),
    PROCESSING((byte) 3),
    SUCCEED((byte) 4),
    OPENED((byte) 5);

    private byte code;

    private ParkingCardRequestStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Loops over values() and unboxes the Byte; null or a code outside 0 to 5, such as 6, returns
     * null.
     */
    public static ParkingCardRequestStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingCardRequestStatus value : ParkingCardRequestStatus.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
