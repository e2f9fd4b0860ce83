/*
 * Maps each way of opening a door to a long code and back, so log entries can carry that code in
 * their Long eventType fields.
 */
package com.taltevo.rest.aclink;

/**
 * How a door was opened, as the open-door logs record it. Code 3 is the physical button, which the
 * record lists show as such.
 */
public enum AclinkLogEventType {

    /**
     * Codes run 0 to 4 in declaration order: fromCode(2L) returns PHONE_REMOTE_OPEN, while
     * fromCode(5L) finds no match and returns null.
     */
    PHONE_BLE_OPEN(0L), PHONE_QR_OPEN(1L), PHONE_REMOTE_OPEN(2L), BUTTON_OPEN(3L), FACE_OPEN(4L);

    private long code;

    AclinkLogEventType(long code) {
        this.code = code;
    }

    public long getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null. The comparison unboxes the code, so it matches by
     * value rather than by identity.
     */
    public static AclinkLogEventType fromCode(Long code) {
        if (code != null) {
            for (AclinkLogEventType s : AclinkLogEventType.values()) {
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
