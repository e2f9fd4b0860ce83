/*
 * A plain bean with one field, poiName, read and written only through its getter and setter; it
 * stays null until set.
 */
package com.taltevo.android.oa.punch.event;

/**
 * The place chosen for an out-of-office punch, handed back as JSON by the address picker.
 */
public class PunchAddressSelect {
    private String poiName;

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
