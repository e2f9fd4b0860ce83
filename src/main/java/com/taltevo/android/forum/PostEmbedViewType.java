/*
 * Each constant has a fixed int code. Post stores that code, and readers turn it back into a
 * constant with fromCode.
 */
package com.taltevo.android.forum;

/**
 * What a post embeds beside its text and pictures; it picks the view that shows the embed.
 */
public enum PostEmbedViewType {
    NONE(0),
    LINK(1),
    POLL(2),
    ACTIVITY(3);

    private int code;

    PostEmbedViewType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code gives NONE.
     */
    public static PostEmbedViewType fromCode(int code) {
        // A linear scan over the constants: fromCode(2) returns POLL.
        for (PostEmbedViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return NONE;
    }
}
