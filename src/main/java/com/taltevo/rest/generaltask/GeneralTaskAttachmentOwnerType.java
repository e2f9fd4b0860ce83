/*
 * Ties each attachment owner, a task or a task comment, to a byte code (0 and 1) and resolves a
 * byte back to its constant.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

public enum GeneralTaskAttachmentOwnerType {

    // 任务
    GENERAL_TASK((byte) 0),
    // 评论
    GENERAL_TASK_COMMENT((byte) 1);

    private byte code;

    GeneralTaskAttachmentOwnerType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Compares bytes directly, so fromCode((byte) 1) gives GENERAL_TASK_COMMENT; any byte other
     * than 0 or 1 returns null.
     */
    public static GeneralTaskAttachmentOwnerType fromCode(byte code) {
        GeneralTaskAttachmentOwnerType[] types = GeneralTaskAttachmentOwnerType.values();
        for (GeneralTaskAttachmentOwnerType type : types) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
