/*
 * Maps the outcomes of a rental cancel request to byte codes 0 to 3, with a reverse lookup by
 * code.
 */
package com.taltevo.rest.rentalv2;

public enum CancelResultType {
    SUCCESS((byte)0), USING((byte)1), CHARGE_CANCELLED((byte)2), CANCELLED((byte)3);

    private byte code;

    private CancelResultType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Takes a primitive byte, so there is no null case. For example, 2 gives CHARGE_CANCELLED, and
     * any code outside 0 to 3 returns null.
     */
    public static CancelResultType fromCode(byte code) {
        for (CancelResultType cancelResult : CancelResultType.values()) {
            if (cancelResult.getCode() == code) {
                return cancelResult;
            }
        }
        return null;
    }

}
