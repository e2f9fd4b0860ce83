/*
 * Sends one punch for an enterprise, with two ways to place it: device coordinates, and the MAC of
 * the connected wifi. These are the two kinds of place listed by
 * ListPunchSupportiveAddressCommandResponse. PunchClockResponse carries the result.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * A punch made at a place or wifi network; punchType is a PunchType code.
 */
public class PunchClockCommand {
    private Long enterpriseId;
    private Byte punchType;
    /**
     * The coordinates and wifiMac are each nullable, so a punch can send either, both or none;
     * this class does not require any of them.
     */
    private Double latitude;
    private Double longitude;
    private String wifiMac;

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
