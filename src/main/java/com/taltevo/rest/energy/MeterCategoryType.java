/*
 * Byte codes for the three levels of meter category, 1 for first through 3 for third.
 */
package com.taltevo.rest.energy;

public enum MeterCategoryType {
    FIRST((byte)1), SECOND((byte)2), THIRD((byte)3);

    private Byte code;

    private MeterCategoryType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    public static MeterCategoryType fromCode(Byte code) {
        MeterCategoryType[] values = values();
        for (MeterCategoryType value : values) {
            // Codes start at 1; 0, 4 or a null code matches nothing and gives null.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
