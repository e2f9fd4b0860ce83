/*
 * Immutable value for one located position: latitude, longitude and the code for how it was found.
 */
package com.taltevo.android.sdk.map;

/**
 * A located position and how it was found, as a location SDK result code (61 GPS, 161 network,
 * 66 offline; other codes mean failure).
 */
public class LocationMsg {
    /**
     * The only code defined here, and the one MapHelper sets on every result.
     */
    public static final int LOCATE_TYPE_NETWORK = 161;

    private final double latitude;
    private final double longitude;
    private final int locateType;

    public LocationMsg(double latitude, double longitude, int locateType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locateType = locateType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocateType() {
        return locateType;
    }
}
