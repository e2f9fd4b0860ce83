/*
 * One row of an organization list: the organization's id and name plus the member level it holds.
 * The fields are independent, and an unset one stays null. toString renders JSON through
 * StringHelper.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import com.taltevo.util.StringHelper;

/**
 * An organization's membership.
 */
public class ListOrganizationMembershipDTO {
    private Long organizationId;
    private String organizationName;
    /**
     * Free text, the same type used for memberLevel in MemberConfigMapping and MemberScoreMapping,
     * so no fixed set of levels is enforced here.
     */
    private String memberLevel;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
