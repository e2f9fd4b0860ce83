/*
 * Links an application id to its display name. Both fields are unchecked and may be null, and
 * toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.point.pointpool;

import com.taltevo.util.StringHelper;

/**
 * An application a point pool serves.
 */
public class PointPoolApplicationMappingDTO {
    private Long appId;
    private String appName;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
