/*
 * Maps the two smart card functions to byte codes 0 and 1, and codes back to constants.
 */
package com.taltevo.rest.user;

/**
 * Function of the smart card.
 */
public enum SmartCardType {

    SMART_CARD_ACLINK((byte) 0),
    SMART_CARD_PAY((byte) 1);

    private byte code;

    private SmartCardType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static SmartCardType fromCode(Byte code) {
        if (code != null) {
            for (SmartCardType s : SmartCardType.values()) {
                // The Byte argument is unboxed for this ==, so it compares values: Byte 1 gives
                // SMART_CARD_PAY. The null check above keeps the unboxing from throwing.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
