/*
 * Byte yes/no delete flag, NO as 0 and YES as 1, with a reverse lookup from the code.
 */
package com.taltevo.rest.energy;

public enum DeleteFlag {

    NO((byte) 0), YES((byte) 1);

    private Byte code;

    private DeleteFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    public static DeleteFlag fromCode(Byte code) {
        DeleteFlag[] values = values();
        for (DeleteFlag value : values) {
            // A null or unknown code matches no constant and yields null.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
