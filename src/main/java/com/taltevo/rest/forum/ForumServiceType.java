/*
 * Maps the publishable kinds to lowercase string codes and, through fromCode, back again.
 */
package com.taltevo.rest.forum;

/**
 * What the publish button of a forum creates.
 */
public enum ForumServiceType {
    ACTIVITY("activity"),
    TOPIC("topic"),
    POLL("poll");

    private String code;

    ForumServiceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static ForumServiceType fromCode(String code) {
        if (code != null) {
            // Linear scan over all three constants; the codes are distinct, so at most one
            // matches, e.g. "poll" returns POLL.
            for (ForumServiceType s : values()) {
                // Case-sensitive equals, so "Topic" matches nothing and falls through to null.
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }
}
