/*
 * Maps each attachment content kind to the string code stored or sent for it, and resolves a code
 * back to its constant.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

public enum  GeneralTaskAttachmentContentType {

    // 图片
    IMAGE("image"),
    // 文件
    FILE("file");

    private String code;

    GeneralTaskAttachmentContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans the constants in declaration order with StringUtils.equals, which is case-sensitive,
     * so fromCode("image") gives IMAGE while "Image", any unknown code or null returns null.
     */
    public static GeneralTaskAttachmentContentType fromCode(String code) {
        GeneralTaskAttachmentContentType[] types = GeneralTaskAttachmentContentType.values();
        for (GeneralTaskAttachmentContentType type : types) {
            if (StringUtils.equals(type.getCode(), code)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Replaces the enum's default toString, so string concatenation gives StringHelper output
     * instead of the constant name; use name() or getCode() for stable text.
     */
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
