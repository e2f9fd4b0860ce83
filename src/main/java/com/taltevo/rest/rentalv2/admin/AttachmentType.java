/*
 * Form item kinds with byte codes 0 to 5. fromCode scans values() and returns null for null or for
 * an unknown code such as 6. Codes are set on each constant rather than taken from ordinals, so a
 * new kind needs its own fresh code.
 */
package com.taltevo.rest.rentalv2.admin;

/**
 * Kind of an extra item of a rental order form.
 */
public enum AttachmentType {

    SHOW_CONTENT((byte) 0),
    TEXT_REMARK((byte) 1),
    LICENSE_NUMBER((byte) 2),
    ATTACHMENT((byte) 3),
    RECOMMEND_USER((byte) 4),
    GOOD_ITEM((byte) 5);

    private byte code;

    private AttachmentType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static AttachmentType fromCode(Byte code) {
        if (code != null) {
            for (AttachmentType value : AttachmentType.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
