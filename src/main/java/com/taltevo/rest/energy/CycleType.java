/*
 * Byte codes for a monthly cycle, 1, or a yearly cycle, 2.
 */
package com.taltevo.rest.energy;

public enum CycleType {
    MONTH((byte)1), YEAR((byte)2);

    private Byte code;

    private CycleType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    public static CycleType fromCode(Byte code) {
        CycleType[] values = values();
        for (CycleType value : values) {
            // There is no code 0; a 0 or null argument matches nothing and returns null.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
