/*
 * Carries the data for creating a parking lot: the namespace, project, organization and app it
 * belongs to, plus its name, uri and description. Callers fill it through setters and read it
 * through getters, and no field has a default or a check.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

public class CreateParkingLotCommand {
    /**
     * All identifiers are boxed, so an unset one stays null and any consumer must handle that
     * case.
     */
    private Integer namespaceId;
    private Long projectId;
    private Long organizationId;
    private Long appId;
    private String name;
    private String uri;
    private String description;

    public CreateParkingLotCommand() {
    }

    /**
     * Builds the string through StringHelper.toJsonString rather than Object's default form.
     */
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getName() {
        return this.name;
    }

    public String getUri() {
        return this.uri;
    }

    public String getDescription() {
        return this.description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getNamespaceId() {
        return this.namespaceId;
    }

    public Long getProjectId() {
        return this.projectId;
    }

    public Long getOrganizationId() {
        return this.organizationId;
    }

    public Long getAppId() {
        return this.appId;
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
