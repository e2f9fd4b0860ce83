/*
 * Tells static template variables from dynamic ones by a Byte code, 1 or 2.
 */
package com.taltevo.rest.one_punch_push_message.admin;

public enum VariableType {

    /**
     * 静态变量
     */
    STATIONARY((byte) 1),
    /**
     * 动态变量
     */
    UNSTATIONARY((byte) 2);

    private Byte code;

    public Byte getCode() {
        return code;
    }

    VariableType(Byte code) {
        this.code = code;
    }

    /**
     * Does the same job as the fromCode methods of the sibling enums under another name: 2 gives
     * UNSTATIONARY, and null or an unknown code gives null.
     */
    public static VariableType getVariableType(Byte code) {
        if (code != null) {
            for (VariableType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
