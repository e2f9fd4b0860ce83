/*
 * Names one app whose badge count is asked for, by module id and app id; BadgeCounterCommand
 * carries a list of them.
 */
package com.taltevo.rest.messaging;

import com.taltevo.util.StringHelper;

/**
 * An app whose badge is asked for.
 */
public class ModuleAppObject {
    /**
     * Together with appId it identifies the app; the same pair comes back in the matching
     * ModuleBadge.
     */
    private Long moduleId;

    private Long appId;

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
