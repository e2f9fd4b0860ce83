/*
 * Holds one wifi network as two plain strings, ssid and macAddress, with toString rendering them
 * as JSON; the setters store whatever text they get, with no format check.
 */
package com.taltevo.rest.techpark.punch.admin;

import com.taltevo.util.StringHelper;

/**
 * A wifi network punching is allowed on.
 */
public class PunchWiFiDTO {
    private String ssid;
    private String macAddress;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
