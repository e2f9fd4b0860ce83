/*
 * Response holder that groups service module app DTOs into three lists by what they manage: the
 * community, the organization or the platform. It has no logic beyond getters and setters, and
 * toString renders the whole object as a JSON string through StringHelper.
 */
package com.taltevo.rest.portal;

import com.taltevo.util.StringHelper;

import java.util.List;

public class TreeServiceModuleAppsResponse {

    /** 管理园区的服务 */
    private List<ServiceModuleAppDTO> communityControlApps;

    /** 管理企业的服务 */
    private List<ServiceModuleAppDTO> organizationControlApps;

    /** 管理平台的服务 */
    private List<ServiceModuleAppDTO> platformControlApps;

    public TreeServiceModuleAppsResponse() {
    }

    public List<ServiceModuleAppDTO> getCommunityControlApps() {
        return communityControlApps;
    }

    /**
     * Setters store the given list reference as is, so later changes to the caller's list show
     * through the getters.
     */
    public void setCommunityControlApps(List<ServiceModuleAppDTO> communityControlApps) {
        this.communityControlApps = communityControlApps;
    }

    public List<ServiceModuleAppDTO> getOrganizationControlApps() {
        return organizationControlApps;
    }

    public void setOrganizationControlApps(List<ServiceModuleAppDTO> organizationControlApps) {
        this.organizationControlApps = organizationControlApps;
    }

    public List<ServiceModuleAppDTO> getPlatformControlApps() {
        return platformControlApps;
    }

    public void setPlatformControlApps(List<ServiceModuleAppDTO> platformControlApps) {
        this.platformControlApps = platformControlApps;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
