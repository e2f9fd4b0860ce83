/*
 * Carries a parking lot's id, name, uri and description as a plain bean with nullable fields and
 * accessors that neither check nor derive anything; toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

/**
 * A discount parking lot of a project.
 */
public class ParkingLotDTO {
    private Long id;
    private String name;
    /**
     * Kept as a plain String; nothing here checks that it is a well-formed URI.
     */
    private String uri;
    private String description;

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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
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
