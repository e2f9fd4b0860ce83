/*
 * Maps the type byte of a personal-centre entry to a named constant and back.
 */
package com.taltevo.android.user.account.config;

/**
 * The kind of an entry of the personal centre (PersonalCenterSettingDTO.type).
 */
public enum AccountConfigType {
    ORDER((byte) 1), COUPON((byte) 2), POINT((byte) 3), MY_APPLY((byte) 4), MY_ADDRESS((byte) 5),
    SETTING((byte) 6), DEVELOP((byte) 7);

    private byte code;

    private AccountConfigType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Does a linear scan over values() and compares the unboxed byte. Code 5 gives MY_ADDRESS,
     * while null or an unused code such as 0 gives null. Callers must handle that null result.
     */
    public static AccountConfigType fromCode(Byte code) {
        if (code != null) {
            for (AccountConfigType type : AccountConfigType.values()) {
                if (type.code == code.byteValue()) {
                    return type;
                }
            }
        }
        return null;
    }
}
