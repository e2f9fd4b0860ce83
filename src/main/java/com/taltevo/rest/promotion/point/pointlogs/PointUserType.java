/*
 * Enumerates the kinds of point owner, each with a string code equal to its constant name, and
 * maps codes back to constants.
 */
package com.taltevo.rest.promotion.point.pointlogs;

import org.apache.commons.lang.StringUtils;

public enum PointUserType {
    EhUsers("EhUsers"), EhOrganizations("EhOrganizations"), EhPools("EhPools"), EhBanks("EhBanks");

    private String code;

    private PointUserType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null, blank and unknown codes all fall back to EhUsers. Matching is case-sensitive, so
     * "EhBanks" gives EhBanks but "ehbanks" gives EhUsers.
     */
    public static PointUserType fromCode(String code) {
        if (StringUtils.isBlank(code)) {
            return EhUsers;
        }

        for (PointUserType pointUserType : PointUserType.values()) {
            if (pointUserType.code.equals(code)) {
                return pointUserType;
            }
        }

        return EhUsers;
    }
}
