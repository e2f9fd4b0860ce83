/*
 * Lists the data types a member tree fetch can ask for, each with a code equal to its constant
 * name, and parses a code string back to a constant.
 */
package com.taltevo.rest.neworganization;

import org.springframework.util.StringUtils;

public enum OrganizationMemberTreeDataType {

    ORGANIZATION("ORGANIZATION"), LABEL_GROUP_ALL("LABEL_GROUP_ALL"), LABEL_GROUP_PRIVATE("LABEL_GROUP_PRIVATE");

    private String code;

    OrganizationMemberTreeDataType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null, empty or whitespace-only input returns null through StringUtils.hasText. Otherwise
     * matching is exact and case-sensitive, so "organization" also gives null.
     */
    public static OrganizationMemberTreeDataType fromCode(String code) {
        if (!StringUtils.hasText(code))
            return null;
        OrganizationMemberTreeDataType[] values = OrganizationMemberTreeDataType.values();
        for (OrganizationMemberTreeDataType value : values) {
            if (code.equals(value.getCode())) {
                return value;
            }
        }
        return null;
    }
}
