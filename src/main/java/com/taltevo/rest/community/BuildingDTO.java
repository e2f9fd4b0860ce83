/*
 * A building reference made of its id and name, as listed in ListBuildingCommandResponse; toString
 * defers to StringHelper.toJsonString.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

public class BuildingDTO {
    /**
     * Boxed, so an unset id is null rather than 0.
     */
    private Long id;

    private String buildingName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
