/*
 * Carries the namespace, project and parking lot ids that scope a request for binding
 * organizations. Its fields are set and read through plain accessors with no validation.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

public class ListBindingOrganizationsCommand {

    private Integer namespaceId;
    private Long projectId;
    /**
     * A boxed Long, so a command built without a call to setParkingLotId holds null here.
     */
    private Long parkingLotId;

    public ListBindingOrganizationsCommand() {
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }
}
