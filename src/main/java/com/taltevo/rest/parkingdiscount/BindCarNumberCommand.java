/*
 * Holds the inputs for binding a car number: namespace, project, organization id and name, parking
 * lot id and the car number itself. Callers set these values through setters and read them back
 * through getters.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

public class BindCarNumberCommand {

    /**
     * Every field is a boxed type, so any field never set reads back as null, and nothing here
     * validates or defaults them.
     */
    private Integer namespaceId;
    private Long projectId;
    private Long organizationId;
    private String organizationName;
    private Long parkingLotId;
    private String carNumber;

    public BindCarNumberCommand() {
    }

    /**
     * Returns StringHelper.toJsonString of this object instead of the default class-and-hash form.
     */
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
