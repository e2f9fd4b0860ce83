/*
 * Maps byte codes 0, 1 and 2 to TEXT, NUMBER and DATE.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

public enum GeneralFormFieldDefaultValueType {
    TEXT((byte) 0), NUMBER((byte) 1), DATE((byte) 2);

    private byte code;

    GeneralFormFieldDefaultValueType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Compares each constant's code with the argument, so fromCode((byte) 2) gives DATE and any
     * other byte, such as 3, gives null; a null Byte unboxed into this parameter throws before the
     * loop runs.
     */
    public static GeneralFormFieldDefaultValueType fromCode(byte code) {
        for (GeneralFormFieldDefaultValueType subFieldDefaultValueType : GeneralFormFieldDefaultValueType.values()) {
            if (subFieldDefaultValueType.getCode() == code) {
                return subFieldDefaultValueType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
