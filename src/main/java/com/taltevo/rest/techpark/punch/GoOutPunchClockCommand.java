/*
 * Sends an away punch for one organization: the device's coordinates, a location text, an image
 * uri and a free note. The recorded punch comes back as GoOutPunchLogDTO inside
 * PunchGoOutPunchClockRestResponse.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * An away punch: where it was made, with a photo and a note.
 */
public class GoOutPunchClockCommand {
    private Long organizationId;
    /**
     * Latitude and longitude are boxed Doubles, so a missing fix stays null. Without that it would
     * read as 0.0, which is a real point on the equator.
     */
    private Double latitude;
    private Double longitude;
    private String locationInfo;
    /**
     * Holds the uri as sent. The recorded GoOutPunchLogDTO exposes an imgUrl field instead, so the
     * two do not map across by name.
     */
    private String imgUri;
    private String description;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
