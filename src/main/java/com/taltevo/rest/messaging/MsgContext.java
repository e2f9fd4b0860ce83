/*
 * Serializable bean carrying the optional context of a message: address, module, app and namespace
 * identifiers, a source namespace, and the community, organization or family it concerns. Every
 * accessor is a plain get or set with no checks, and toString renders the bean as JSON through
 * StringHelper. SysMsg holds one of these in its msgContext field.
 */
package com.taltevo.rest.messaging;

import com.taltevo.util.StringHelper;

import java.io.Serializable;

public class MsgContext implements Serializable {
    /**
     * Boxed Long fields let an unset identifier stay null, which callers can tell apart from an
     * explicit zero.
     */
    private Long addressId;
    private Long moduleId;
    private String appName;
    private Long communityId;        //小区ID 需要时产生
    private Long organizationId;        //公司ID 需要时产生
    private Long familyId;        //家庭ID 需要时产生
    private Long appId;
    private Long namespaceId;
    /**
     * Kept as a separate field from namespaceId, so the two can hold different values and neither
     * is derived from the other.
     */
    private Long sourceNamespaceId;
    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Long namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getSourceNamespaceId() {
        return sourceNamespaceId;
    }

    public void setSourceNamespaceId(Long sourceNamespaceId) {
        this.sourceNamespaceId = sourceNamespaceId;
    }

    /**
     * JSON output keeps log lines readable when this context is printed on its own or inside a
     * SysMsg.
     */
    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
