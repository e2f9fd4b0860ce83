/*
 * Stores a shake flag together with a MAC address; until set, these are false and null.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.model;

public class ShakeConfig {
    private boolean isShake;
    private String macAddress;

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
