/*
 * Maps each group chat kind to a byte code (0, 1 or 2) and resolves a stored code back to its
 * kind.
 */
package com.taltevo.rest.group;

public enum GroupChatType {
    NONE((byte)0),
    NORMAL_GROUP((byte)1),
    DISCUSSION_GROUP((byte)2);

    private Byte code;
    GroupChatType(Byte code){
        this.code=code;
    }

    public Byte getCode() {
        return code;
    }
    public void setCode(Byte code) {
        this.code = code;
    }

    /**
     * Compares unboxed values, so a null argument throws; an unknown code falls back to NONE.
     */
    public static GroupChatType fromCode(Byte chatType) {
        for (GroupChatType type : GroupChatType.values()) {
            if (type.code.byteValue() == chatType.byteValue()) {
                return type;
            }
        }
        return NONE;
    }
}
