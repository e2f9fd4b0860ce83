/*
 * Ties a notice text to the organization it belongs to. Both fields are unchecked and may be null,
 * and toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import com.taltevo.util.StringHelper;

/**
 * The member notice of an organization.
 */
public class MemberNoticeDTO {
    private Long organizationId;
    /**
     * Stored as plain text; this class neither trims it nor limits its length.
     */
    private String memberNotice;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getMemberNotice() {
        return memberNotice;
    }

    public void setMemberNotice(String memberNotice) {
        this.memberNotice = memberNotice;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
