/*
 * Updates one door, picked by id, with a name, description, address and coordinates. Every field
 * is boxed or a String, so any may be null. This class does not say whether null leaves a stored
 * value unchanged.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Updates the name, description or place of a door.
 */
public class UpdateDoorAccessCommand {
    private Long id;
    private String name;
    private String description;
    private String address;
    /**
     * Longitude and latitude are separate Doubles with no range check here, though valid degrees
     * lie within -180..180 and -90..90.
     */
    private Double longitude;
    private Double latitude;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
