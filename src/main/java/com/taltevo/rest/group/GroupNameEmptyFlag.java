/*
 * Holds the byte code of the empty-name flag, NO_EMPTY 0 and EMPTY 1, and maps a code back to its
 * flag.
 */
package com.taltevo.rest.group;

/**
 * Whether a group has no name of its own.
 */
public enum GroupNameEmptyFlag {

    NO_EMPTY((byte) 0),
    EMPTY((byte) 1);

    private byte code;

    private GroupNameEmptyFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static GroupNameEmptyFlag fromCode(Byte code) {
        if (code != null) {
            for (GroupNameEmptyFlag s : GroupNameEmptyFlag.values()) {
                // The comparison unboxes the Byte, so any Byte object holding 1 finds EMPTY.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
