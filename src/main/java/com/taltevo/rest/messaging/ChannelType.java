/*
 * Lists the two channel types, user and group, each with the lowercase string code that travels in
 * MessageChannel.channelType.
 */
package com.taltevo.rest.messaging;

/**
 * Message channel types.
 */
public enum ChannelType {
    USER("user"),
    GROUP("group");

    private String code;

    ChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static ChannelType fromCode(String code) {
        if (code != null) {
            for (ChannelType s : values()) {
                // The match is exact and case sensitive: fromCode("group") returns GROUP, while
                // fromCode("Group") or fromCode(" user") falls through to null.
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }
}
