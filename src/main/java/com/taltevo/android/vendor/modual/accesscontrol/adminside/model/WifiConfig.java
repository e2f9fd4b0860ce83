/*
 * Holds an SSID and a password fixed at construction. The success flag starts true and this class
 * has no setter for it, so isSuccess returns true for every instance.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.model;

/**
 * The Wi-Fi network a device is set to (name and password); also posted as the event that a device's
 * Wi-Fi has been set, success when the device took it.
 */
public class WifiConfig {

    private String wifiSsid;

    private String wifiPwd;

    private boolean success = true;

    public WifiConfig(String wifiSsid, String wifiPwd) {
        this.wifiSsid = wifiSsid;
        this.wifiPwd = wifiPwd;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public boolean isSuccess() {
        return success;
    }
}
