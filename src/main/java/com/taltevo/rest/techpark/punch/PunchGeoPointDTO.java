/*
 * Holds one allowed punch point as a boxed latitude and longitude.
 * ListPunchSupportiveAddressCommandResponse returns a list of these.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * A place where punching is allowed.
 */
public class PunchGeoPointDTO {
    /**
     * Boxed Doubles, so an unset coordinate stays null instead of reading as 0.0.
     */
    private Double latitude;
    private Double longitude;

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
