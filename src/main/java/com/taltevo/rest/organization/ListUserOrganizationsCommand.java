/*
 * Request holding one nullable appId that nothing here validates; toString renders the instance
 * through StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

/**
 * Asks for the organizations of the user that an app serves.
 */
public class ListUserOrganizationsCommand {
    private Long appId;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
