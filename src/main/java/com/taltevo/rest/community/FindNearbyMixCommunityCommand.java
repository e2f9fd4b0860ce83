/*
 * A request that gives a position as two boxed doubles, longitude and latitude.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

public class FindNearbyMixCommunityCommand {

    /**
     * No range is enforced here, so values outside -180..180 or -90..90, or null, pass through
     * unchanged.
     */
    private Double longitude;

    private Double latitude;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
