/*
 * Pairs the two discussion group kinds with byte codes 1 and 2 and turns a code back into its
 * kind.
 */
package com.taltevo.rest.group.discussion_group;

public enum DiscussionGroupType {
    ORGANIZATION_DISCUSSION_GROUP((byte)1),
    FAMILY_DISCUSSION_GROUP((byte)2);
    private Byte code;

    public Byte getCode() {
        return code;
    }
    public void setCode(Byte code) {
        this.code = code;
    }

    DiscussionGroupType(Byte code){
        this.code=code;
    }
    /**
     * Unlike GroupChatType, an unmatched code returns null rather than a default; a null argument
     * throws when unboxed.
     */
    public static DiscussionGroupType fromCode(Byte type){
        for (DiscussionGroupType disType:
                DiscussionGroupType.values()) {
            if(disType.code.byteValue()==type.byteValue())
                return disType;
        }
        return null;
    }
}
