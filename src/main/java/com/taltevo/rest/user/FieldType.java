/*
 * Maps the four value types of a text form field to lowercase string codes and back.
 */
package com.taltevo.rest.user;

/**
 * Value type of a text form field.
 */
public enum FieldType {

    STRING("string"),
    NUMBER("number"),
    DECIMAL("decimal"),
    DATETIME("datetime");

    private String code;

    private FieldType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static FieldType fromCode(String code) {
        // The match is exact and case-sensitive: "decimal" gives DECIMAL, while "Decimal" falls
        // through to null.
        if (code != null) {
            for (FieldType s : FieldType.values()) {
                if (code.equals(s.getCode())) {
                    return s;
                }
            }
        }
        return null;
    }
}
