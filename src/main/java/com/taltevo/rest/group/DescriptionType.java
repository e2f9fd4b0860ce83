/*
 * Maps description kinds to byte codes, TEXT 0 and RICH_TEXT 1, with fromCode for the reverse
 * lookup.
 */
package com.taltevo.rest.group;

/**
 * Whether a group description is plain text or a rich-text page.
 */
public enum DescriptionType {

    TEXT((byte) 0),
    RICH_TEXT((byte) 1);

    private byte code;

    private DescriptionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static DescriptionType fromCode(Byte code) {
        if (code != null) {
            for (DescriptionType s : DescriptionType.values()) {
                // The Byte is unboxed and compared by value, so fromCode((byte) 0) returns TEXT
                // and fromCode((byte) 3) falls through to null.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
