/*
 * Carries the parameters for fetching an organization member tree: an app id, a top organization
 * id, a byte flag for members and a list of data-type strings. toString renders it as JSON.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.util.StringHelper;

import java.util.List;

public class FetchOrganizationMemberTreeCommand {

    private Long appId;

    private Long topOrganizationId;

    private Byte fetchMemberFlag;

    /**
     * Strings resolve through OrganizationMemberTreeDataType.fromCode by exact, case-sensitive
     * comparison, e.g. "LABEL_GROUP_ALL" matches but "label_group_all" gives null.
     */
    private List<String> dataTypes;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getTopOrganizationId() {
        return topOrganizationId;
    }

    public void setTopOrganizationId(Long topOrganizationId) {
        this.topOrganizationId = topOrganizationId;
    }

    public Byte getFetchMemberFlag() {
        return fetchMemberFlag;
    }

    public void setFetchMemberFlag(Byte fetchMemberFlag) {
        this.fetchMemberFlag = fetchMemberFlag;
    }

    public List<String> getDataTypes() {
        return dataTypes;
    }

    public void setDataTypes(List<String> dataTypes) {
        this.dataTypes = dataTypes;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
