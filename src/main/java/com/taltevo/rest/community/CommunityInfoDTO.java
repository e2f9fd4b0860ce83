/*
 * Returned inside FindNearbyMixCommunityRestResponse, it gives a community id and a communityType
 * byte.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

public class CommunityInfoDTO {

    private Long id;

    /**
     * Kept as a raw Byte code with no enum check, so any byte value, or null, can be set.
     */
    private Byte communityType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
