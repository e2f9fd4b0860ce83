/*
 * Holds the parameters for listing an organization tree: top and target organization ids, a member
 * flag, group types, and an optional privilege filter made of a flag, an app id and privilege ids.
 * The four-argument constructor delegates to the seven-argument one with the filter switched off,
 * so callers that skip privileges still get a non-null privilege id list.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.util.StringHelper;

import java.util.Collections;
import java.util.List;

public class ListOrganizationTreeCommand {

    private Long topOrganizationId;
    private Long targetOrganizationId;
    private Byte fetchMemberFlag;
    private List<String> groupTypes;
    private Byte privilegeFilterFlag;
    private Long appId;
    private List<Long> privilegeIds;

    /**
     * Leaves every field null, unlike the four-argument constructor, which sets
     * privilegeFilterFlag and privilegeIds.
     */
    public ListOrganizationTreeCommand() {

    }

    public ListOrganizationTreeCommand(Long topOrganizationId, Long targetOrganizationId,
                                       Byte fetchMemberFlag, List<String> groupTypes) {
        // Fills privilegeFilterFlag with TrueOrFalseFlag.FALSE's code, appId with null and
        // privilegeIds with Collections.EMPTY_LIST. That list is immutable, so adding to
        // getPrivilegeIds() afterwards throws UnsupportedOperationException.
        this(topOrganizationId, targetOrganizationId, fetchMemberFlag, groupTypes, TrueOrFalseFlag.FALSE.getCode(), null, Collections.EMPTY_LIST);
    }

    /**
     * Stores each argument as given, without null checks or copying, so the lists stay shared with
     * the caller.
     */
    public ListOrganizationTreeCommand(Long topOrganizationId, Long targetOrganizationId,
                                       Byte fetchMemberFlag, List<String> groupTypes,
                                       Byte privilegeFilterFlag, Long appId, List<Long> privilegeIds) {
        this.topOrganizationId = topOrganizationId;
        this.targetOrganizationId = targetOrganizationId;
        this.fetchMemberFlag = fetchMemberFlag;
        this.groupTypes = groupTypes;
        this.privilegeFilterFlag = privilegeFilterFlag;
        this.appId = appId;
        this.privilegeIds = privilegeIds;
    }

    public Long getTopOrganizationId() {
        return topOrganizationId;
    }

    public void setTopOrganizationId(Long topOrganizationId) {
        this.topOrganizationId = topOrganizationId;
    }

    public Long getTargetOrganizationId() {
        return targetOrganizationId;
    }

    public void setTargetOrganizationId(Long targetOrganizationId) {
        this.targetOrganizationId = targetOrganizationId;
    }

    public Byte getFetchMemberFlag() {
        return fetchMemberFlag;
    }

    public void setFetchMemberFlag(Byte fetchMemberFlag) {
        this.fetchMemberFlag = fetchMemberFlag;
    }

    public List<String> getGroupTypes() {
        return groupTypes;
    }

    public void setGroupTypes(List<String> groupTypes) {
        this.groupTypes = groupTypes;
    }

    public Byte getPrivilegeFilterFlag() {
        return privilegeFilterFlag;
    }

    public void setPrivilegeFilterFlag(Byte privilegeFilterFlag) {
        this.privilegeFilterFlag = privilegeFilterFlag;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public List<Long> getPrivilegeIds() {
        return privilegeIds;
    }

    public void setPrivilegeIds(List<Long> privilegeIds) {
        this.privilegeIds = privilegeIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
