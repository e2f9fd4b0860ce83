/*
 * Carries a badge counter request: who asks (namespace, user, identify token), where they ask from
 * (group, community, organization, family) and which apps to count, listed as ModuleAppObject
 * pairs of module id and app id. Every id is a boxed Long, so any of them may be null when the
 * sender leaves it out. The matching reply is a BadgeCounterResponse, whose ModuleBadge entries
 * repeat the same module id and app id pairs with a count added. toString renders the whole
 * command as JSON for logs.
 */
package com.taltevo.rest.messaging;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Asks for the badge counters of the apps the user sees in a launchpad group.
 */
public class BadgeCounterCommand {
    /**
     * Boxed Long, so null means the namespace was not given rather than namespace 0.
     */
    private Long namespaceId;

    private Long userId;

    /**
     * Passed through as a string; nothing in this class reads or checks it.
     */
    private String identifyToken;

    private Long groupId;

    private Long communityId;

    private Long organizationId;

    private Long familyId;

    /**
     * The annotation records ModuleAppObject as the element type of the list, which the generic
     * type alone loses at runtime through erasure.
     */
    @ItemType(ModuleAppObject.class)
    private List<ModuleAppObject> moduleAppObjectList;

    public Long getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Long namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getIdentifyToken() {
        return identifyToken;
    }

    public void setIdentifyToken(String identifyToken) {
        this.identifyToken = identifyToken;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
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

    public List<ModuleAppObject> getModuleAppObjectList() {
        return moduleAppObjectList;
    }

    public void setModuleAppObjectList(List<ModuleAppObject> moduleAppObjectList) {
        this.moduleAppObjectList = moduleAppObjectList;
    }

    @Override
    public String toString() {
        // Delegates to StringHelper.toJsonString, so the log text lists the fields, including the
        // module app list, as JSON.
        return StringHelper.toJsonString(this);
    }
}
