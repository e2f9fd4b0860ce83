/*
 * Maps the body-type codes stored with each message to constants, with UNKNOWN as the catch-all.
 */
package com.taltevo.android.message.conversation.data;

/**
 * What a message's body holds (MessageDTO's body type, stored in body_type).
 */
public enum BodyType {
    TEXT("TEXT"),
    IMAGE("IMAGE"),
    AUDIO("AUDIO"),
    LINK("LINK"),
    NOTIFY("NOTIFY"),
    INNER_LINK("INNER_LINK"),
    UNKNOWN("UNKNOWN");

    private final String code;

    BodyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The type of code; UNKNOWN for null or a code of no type.
     */
    public static BodyType fromCode(String code) {
        for (BodyType type : values()) {
            // An exact, case-sensitive match, so "text" gives UNKNOWN; unlike valueOf, this never
            // throws.
            if (type.code.equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
