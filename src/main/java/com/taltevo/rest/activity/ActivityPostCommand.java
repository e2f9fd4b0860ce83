/*
 * Describes the activity a new post embeds: a location text with coordinates, a category id, an
 * official flag and a location scope. All fields are boxed or a String and may be null, and
 * nothing checks them against each other.
 */
package com.taltevo.rest.activity;

import com.taltevo.util.StringHelper;

/**
 * The activity (event) a new post embeds: where it takes place, its category, and whether it is official.
 */
public class ActivityPostCommand {
    private String location;
    /**
     * Longitude and latitude are independent Doubles. There is no range check here, though valid
     * degrees lie within -180..180 and -90..90.
     */
    private Double longitude;
    private Double latitude;
    private Long categoryId;
    /**
     * officialFlag and locationScope are Byte codes in -128..127 whose values this class does not
     * define.
     */
    private Byte officialFlag;
    private Byte locationScope;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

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

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Byte getOfficialFlag() {
        return officialFlag;
    }

    public void setOfficialFlag(Byte officialFlag) {
        this.officialFlag = officialFlag;
    }

    public Byte getLocationScope() {
        return locationScope;
    }

    public void setLocationScope(Byte locationScope) {
        this.locationScope = locationScope;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
