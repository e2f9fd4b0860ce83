/*
 * Ties each exception-warning type code to its display label, with ALL (0) standing for no filter.
 * fromCode and fromDescription look up either direction by scanning values() and return null on no
 * match.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import com.taltevo.android.utils.Utils;

/**
 * Type filter and label of exception warnings; code 0 (all) means no type filter, 1 and 2 are the values sent as type.
 */
public enum ExceptionType {
    ALL((byte) 0, "全部类型"), STRANGER((byte) 1, "陌生人"), CROWD((byte) 2, "人员聚集");

    private byte code;
    private String description;

    ExceptionType(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * The boxed Byte return lets fromCode compare codes with equals against a Byte argument.
     */
    public Byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null for null or unknown codes; callers must handle it.
     */
    public static ExceptionType fromCode(Byte code) {
        if (code == null)
            return null;

        for (ExceptionType type : values()) {
            // Byte.equals compares values, so any Byte holding 1 matches STRANGER.
            if (type.getCode().equals(code)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Maps a display label back to its code; returns null for null, empty or unmatched labels.
     */
    public static Byte fromDescription(String description) {
        // A null or empty label is turned away before the scan.
        if (Utils.isNullString(description))
            return null;

        for (ExceptionType type : values()) {
            // Only an exact label match counts; for example, CROWD's label gives 2.
            if (type.getDescription().equals(description)) {
                return type.getCode();
            }
        }

        return null;
    }
}
