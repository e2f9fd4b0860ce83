/*
 * Byte yes/no flag for changing a meter, NO as 0 and YES as 1, with a reverse lookup from the
 * code.
 */
package com.taltevo.rest.energy;

public enum ChangeMeterFlag {

    NO((byte) 0), YES((byte) 1);

    private Byte code;

    private ChangeMeterFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    public static ChangeMeterFlag fromCode(Byte code) {
        ChangeMeterFlag[] values = values();
        for (ChangeMeterFlag value : values) {
            // equals is called on the constant's code, so a null argument returns null instead of
            // throwing.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
