/*
 * Carries a picked place between screens. It is Serializable so it can travel as an Intent extra,
 * as in LocateByMapActivity, and its fields are set only in the constructor.
 */
package com.taltevo.android.modual.address.model;

import java.io.Serializable;

/**
 * A located place: its address text and coordinates. Posted on the event bus by the locate screen
 * and handed back by the map screen under "key_poi_info".
 */
public class Address implements Serializable {
    private String address;
    private double latitude;
    private double longitude;

    public Address(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
