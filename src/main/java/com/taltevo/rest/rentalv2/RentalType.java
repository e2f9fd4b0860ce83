/*
 * Rental units with byte codes 0, 1, 2, 4 and 5. No constant has code 3, so fromCode(3) scans
 * every constant and returns null, as it also does for null.
 */
package com.taltevo.rest.rentalv2;

/**
 * Unit a site is rented by.
 */
public enum RentalType {

    HOUR((byte) 0),
    HALFDAY((byte) 1),
    DAY((byte) 2),
    MONTH((byte) 4),
    WEEK((byte) 5);

    private byte code;

    private RentalType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static RentalType fromCode(Byte code) {
        if (code != null) {
            for (RentalType value : RentalType.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
