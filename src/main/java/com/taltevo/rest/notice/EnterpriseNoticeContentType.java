/*
 * Lists the two content kinds a notice can have, each paired with a lowercase string code used
 * when the kind is read or written as text.
 */
package com.taltevo.rest.notice;

public enum EnterpriseNoticeContentType {
    TEXT("text"),
    RICH_TEXT("rich_text");
    private String code;

    private EnterpriseNoticeContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans values() with case-sensitive equals, so "rich_text" gives RICH_TEXT, while
     * "RICH_TEXT", an unknown code or null gives null rather than an exception.
     */
    public static EnterpriseNoticeContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (EnterpriseNoticeContentType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
