/*
 * Carries a community id, an organization id and a namespace id for looking up the organizations a
 * user has authenticated with by email. All three are nullable, and toString renders them as JSON.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class GetUserEmailAuthenticationOrganizationCommand {

    private Long communityId;

    private Long organizationId;

    /**
     * An Integer here, while BadgeCounterCommand holds its namespace id as a Long, so a value
     * copied between them needs a conversion.
     */
    private Integer namespaceId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
