/*
 * Request holding an organizationId and a Byte isSignedup; both are wrappers, so null is possible,
 * and toString renders them as JSON.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

public class ListContactsBySceneCommand {

    private Long organizationId;

    private Byte isSignedup;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Byte getIsSignedup() {
        return isSignedup;
    }

    public void setIsSignedup(Byte isSignedup) {
        this.isSignedup = isSignedup;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
