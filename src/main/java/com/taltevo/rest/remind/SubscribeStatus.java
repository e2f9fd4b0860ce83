/*
 * Pairs each subscription state with a byte code, and fromCode turns a code back into its state by
 * scanning values().
 */
package com.taltevo.rest.remind;

/**
 * Whether the user follows a shared reminder: UNSUBSCRIBE (0) or SUBSCRIBE (1).
 */
public enum SubscribeStatus {

    UNSUBSCRIBE((byte) 0), SUBSCRIBE((byte) 1);

    private byte code;

    SubscribeStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code returns null.
     */
    public static SubscribeStatus fromCode(Byte code) {
        if (code != null) {
            for (SubscribeStatus status : values()) {
                // The Byte is unboxed for this comparison, so a code of 2 matches no constant and
                // falls through to null.
                if (status.code == code) {
                    return status;
                }
            }
        }
        return null;
    }
}
