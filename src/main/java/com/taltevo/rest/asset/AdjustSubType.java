/*
 * Deprecated enum that maps four adjustment kinds to byte codes 1 to 4, with a lookup from a
 * possibly null Byte back to its constant.
 */
package com.taltevo.rest.asset;

@Deprecated
public enum AdjustSubType {
    INCREASE_QUANTITY((byte) 1), DECREASE_QUANTITY((byte) 2), INCREASE_PROPORTION((byte) 3), DECREASE_PROPORTION((byte) 4);

    private byte code;

    private AdjustSubType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AdjustSubType fromCode(Byte code) {

        if (code != null) {
            for (AdjustSubType adjustSubType : AdjustSubType.values()) {
                // getCode() boxes the field, but comparing it with a primitive unboxes it again,
                // so the match is by value.
                if (adjustSubType.getCode() == code.byteValue()) {
                    return adjustSubType;
                }
            }
        }
        return null;

    }

}
