/*
 * BIND, with code 1, is the only constant.
 */
package com.taltevo.rest.wx;

/**
 * Whether a WeChat account is bound to a phone.
 */
public enum WxAuthBindPhoneType {

    BIND((byte) 1);

    private byte code;

    private WxAuthBindPhoneType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans the constants for a value equal to the code after unboxing, so null, 0 or any byte
     * other than 1 returns null.
     */
    public static WxAuthBindPhoneType fromCode(Byte code) {
        if (code != null) {
            for (WxAuthBindPhoneType value : WxAuthBindPhoneType.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
