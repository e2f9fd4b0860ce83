/*
 * Names the kinds of task operation record by a string code; at present the only constant is
 * COMMENT.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

public enum GeneralTaskOperationRecordType {

    // 评论
    COMMENT("comment");

    private String code;

    GeneralTaskOperationRecordType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * With one constant the loop checks only "comment"; any other string, including "Comment" or
     * null, returns null.
     */
    public static GeneralTaskOperationRecordType fromCode(String code) {
        GeneralTaskOperationRecordType[] types = GeneralTaskOperationRecordType.values();
        for (GeneralTaskOperationRecordType type : types) {
            if (StringUtils.equals(type.getCode(), code)) {
                return type;
            }
        }
        return null;
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
