/*
 * Plain bean carrying the device id, model, OS release and app version that PostDeviceRequest
 * fills in. Every field is a string and may be null, as appVersion is when the package lookup
 * fails.
 */
package com.taltevo.android.rest.stat;

import com.taltevo.util.StringHelper;

/**
 * The device that the statistics come from.
 */
public class PostDeviceCommand {
    private String deviceIdentifier;
    private String deviceModel;
    private String osVersion;
    private String appVersion;

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        // Renders the bean as JSON through StringHelper, so printing it shows all four fields with
        // their values.
        return StringHelper.toJsonString(this);
    }
}
