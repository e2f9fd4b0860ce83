/*
 * Asks for the buildings of one community, scoped by a namespace id. Both values are boxed, so
 * either may be left null.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

public class ListBuildingCommand {

    private Long communityId;

    /**
     * An Integer, while communityId is a Long, so the two ids are not interchangeable.
     */
    private Integer namespaceId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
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
