/*
 * Byte-coded payer kind, PERSON_PAY = 1, with a lookup back from the code.
 */
package com.taltevo.rest.general.order;

/**
 * Who pays a general order.
 */
public enum GorderPayType {

    PERSON_PAY((byte) 1);

    private byte code;

    private GorderPayType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static GorderPayType fromCode(Byte code) {
        if (code != null) {
            for (GorderPayType value : GorderPayType.values()) {
                // The Byte is unboxed for this comparison, guarded by the null check above; a code
                // of 1 returns PERSON_PAY, and anything else gives null.
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
