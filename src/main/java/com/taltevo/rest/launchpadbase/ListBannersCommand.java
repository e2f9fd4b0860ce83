/*
 * Carries a String instance config and an AppContext for a banners request.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

/**
 * Asks for the banners of a launchpad group.
 */
public class ListBannersCommand {
    /**
     * ItemGroupDTO holds instanceConfig as an Object, so a caller filling this field from a group
     * must turn it into text first.
     */
    private String instanceConfig;

    private AppContext context;

    public String getInstanceConfig() {
        return instanceConfig;
    }

    public void setInstanceConfig(String instanceConfig) {
        this.instanceConfig = instanceConfig;
    }

    public AppContext getContext() {
        return context;
    }

    public void setContext(AppContext context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
