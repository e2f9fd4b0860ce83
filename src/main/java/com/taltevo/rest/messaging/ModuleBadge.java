/*
 * Gives the badge count of one app, which is named by the same module id and app id pair as in
 * ModuleAppObject. BadgeCounterDTO lists these.
 */
package com.taltevo.rest.messaging;

import com.taltevo.util.StringHelper;

/**
 * The badge of one app.
 */
public class ModuleBadge {
    private Long moduleId;

    private Long appId;

    /**
     * A boxed Integer, so null means no count was set, which differs from a count of 0.
     */
    private Integer count;

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
