/*
 * MUTE, with code 1, is the only constant; fromCode turns a received Byte back into it.
 */
package com.taltevo.rest.user;

/**
 * Whether a session's notifications are muted.
 */
public enum UserMuteNotificationFlag {

    MUTE((byte) 1);

    private byte code;

    private UserMuteNotificationFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static UserMuteNotificationFlag fromCode(Byte code) {
        if (code != null) {
            for (UserMuteNotificationFlag s : UserMuteNotificationFlag.values()) {
                // code is unboxed before the compare, so 1 yields MUTE, and 0 or any other byte
                // yields null.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
