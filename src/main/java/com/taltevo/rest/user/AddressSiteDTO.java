/*
 * One address site as an id plus three name strings, rendered as JSON by toString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class AddressSiteDTO {

    private String name;

    /**
     * Set on its own and never built from name and communityName here, so all three must be filled
     * separately and can disagree.
     */
    private String wholeAddressName;

    private String communityName;

    /**
     * A Long, so it stays null until set.
     */
    private Long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWholeAddressName() {
        return wholeAddressName;
    }

    public void setWholeAddressName(String wholeAddressName) {
        this.wholeAddressName = wholeAddressName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
