/*
 * Maps a byte flag, 1 or 0, to a yes or no constant with display text, and maps it back through
 * fromCode.
 */
package com.taltevo.rest.promotion.point.constants;

public enum TrueOrFalseFlag {

    TRUE((byte) 1, "是"),
    FALSE((byte) 0, "否");

    private Byte code;
    private String text;

    TrueOrFalseFlag(byte code, String str) {
        this.code = code;
        this.text = str;
    }

    public Byte getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * A null argument, or any byte other than 0 and 1 such as 2, returns null instead of throwing.
     */
    public static TrueOrFalseFlag fromCode(Byte code) {
        if (code != null) {
            for (TrueOrFalseFlag flag : values()) {
                if (flag.getCode().equals(code)) {
                    return flag;
                }
            }
        }
        return null;
    }
}
