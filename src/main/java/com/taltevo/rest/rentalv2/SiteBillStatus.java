/*
 * Order states with consecutive byte codes 0 to 7, in declaration order. fromCode unboxes the Byte
 * and scans values(), so a code of 8 or null gives null. Each code is fixed on its constant, so
 * reordering the constants keeps every code the same, but renumbering one would change it.
 */
package com.taltevo.rest.rentalv2;

/**
 * State of a rental order.
 */
public enum SiteBillStatus {

    FAIL((byte) 0),
    PAYINGFINAL((byte) 1),
    SUCCESS((byte) 2),
    COMPLETE((byte) 3),
    REFUNDED((byte) 4),
    APPROVING((byte) 5),
    IN_USING((byte) 6),
    OWING_FEE((byte) 7);

    private byte code;

    private SiteBillStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static SiteBillStatus fromCode(Byte code) {
        if (code != null) {
            for (SiteBillStatus value : SiteBillStatus.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
