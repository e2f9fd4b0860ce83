/*
 * Plain mutable record for one scanned device of the lift SDK. Its identity is its devUnique value
 * alone, so a set of them holds one entry per device however often a scan reports it.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

import java.util.Objects;

/**
 * A lift controller or door device of the lift SDK found nearby: its unique address, type ("1" lift, "2" door), name and key.
 */
public class WanglongDevice {

    private String devUnique;

    private String devType;

    private String deviceName;

    private String keyU;

    public String getDevUnique() {
        return devUnique;
    }

    public void setDevUnique(String devUnique) {
        this.devUnique = devUnique;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getKeyU() {
        return keyU;
    }

    public void setKeyU(String keyU) {
        this.keyU = keyU;
    }

    /**
     * One device per unique address, so repeated scan hits count once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WanglongDevice)) {
            return false;
        }
        // Only devUnique decides equality; name, type and key may differ, and two devices with a
        // null devUnique are equal.
        return Objects.equals(devUnique, ((WanglongDevice) o).devUnique);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals; changing devUnique while the object is in a hash set
        // breaks lookup.
        return Objects.hashCode(devUnique);
    }
}
