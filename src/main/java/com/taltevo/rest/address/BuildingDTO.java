/*
 * Holds one building's name, alias name and Long id as a mutable bean; toString passes the object
 * to StringHelper.toJsonString.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class BuildingDTO {

    private String buildingName;

    /**
     * Boxed Long, so an unset id stays null rather than defaulting to zero.
     */
    private Long buildingId;

    private String buildingAliasName;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingAliasName() {
        return buildingAliasName;
    }

    public void setBuildingAliasName(String buildingAliasName) {
        this.buildingAliasName = buildingAliasName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
