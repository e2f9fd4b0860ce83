/*
 * Byte yes/no flag for the energy privilege check, NO as 0 and YES as 1, with a reverse lookup
 * from the code.
 */
package com.taltevo.rest.energy;

public enum EnergyCheckPrivilegeFlag {

    NO((byte) 0), YES((byte) 1);

    private Byte code;

    private EnergyCheckPrivilegeFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    public static EnergyCheckPrivilegeFlag fromCode(Byte code) {
        EnergyCheckPrivilegeFlag[] values = values();
        for (EnergyCheckPrivilegeFlag value : values) {
            // equals runs on the constant's Byte, so a null code returns null; 2 or more also
            // returns null.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
