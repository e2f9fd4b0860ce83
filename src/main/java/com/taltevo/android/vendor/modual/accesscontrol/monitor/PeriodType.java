/*
 * Maps three time ranges to byte codes and display labels, and converts in both directions.
 * fromCode returns the constant with a given code, and fromDescription returns the code with a
 * given label. Both scan values() in order and return null for null or empty input, or when
 * nothing matches.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import com.taltevo.android.utils.Utils;

public enum PeriodType {
    LAST_SEVEN_DAYS((byte) 0, "最近7天内"), LAST_THIRTY_DAYS((byte) 1, "最近30天内"), THIRTY_DAYS_AGO((byte) 2, "30天前");

    private byte code;
    private String description;

    PeriodType(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Boxed to Byte so fromCode can compare with equals. For example, fromCode((byte) 1) returns
     * LAST_THIRTY_DAYS.
     */
    public Byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public static PeriodType fromCode(Byte code) {
        if (code == null)
            return null;

        for (PeriodType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Returns the code, not the constant. For example, the label for THIRTY_DAYS_AGO gives (byte)
     * 2.
     */
    public static Byte fromDescription(String description) {
        if (Utils.isNullString(description))
            return null;

        for (PeriodType type : values()) {
            if (type.getDescription().equals(description)) {
                return type.getCode();
            }
        }

        return null;
    }
}
