/*
 * Carries the namespace, project, organization and app scope, together with the id of the parking
 * lot to delete. It only stores these values, through setter and getter pairs.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

public class DeleteParkingLotCommand {
    private Integer namespaceId;
    private Long projectId;
    private Long organizationId;
    private Long appId;
    /**
     * Boxed Long, so it is null until setId is called, and nothing here rejects a missing or
     * non-positive id.
     */
    private Long id;

    public DeleteParkingLotCommand() {
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getAppId() {
        return appId;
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

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
