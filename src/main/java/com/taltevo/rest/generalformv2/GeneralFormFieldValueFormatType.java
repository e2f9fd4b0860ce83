/*
 * Maps byte codes 0 to 4 to five value format constants, from YEAR_DAY to HOUR_SECOND.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

public enum GeneralFormFieldValueFormatType {
    YEAR_DAY((byte) 0), YEAR_MINUTE((byte) 1), YEAR_SECOND((byte) 2), HOUR_MINUTE((byte) 3), HOUR_SECOND((byte) 4);

    private byte code;

    GeneralFormFieldValueFormatType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Looks up by the stored code, not by ordinal: fromCode((byte) 3) passes YEAR_DAY, YEAR_MINUTE
     * and YEAR_SECOND and stops at HOUR_MINUTE; a code outside 0 to 4 returns null, so callers
     * must handle null.
     */
    public static GeneralFormFieldValueFormatType fromCode(byte code) {
        for (GeneralFormFieldValueFormatType subFieldValueFormatType : GeneralFormFieldValueFormatType.values()) {
            if (subFieldValueFormatType.getCode() == code) {
                return subFieldValueFormatType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
