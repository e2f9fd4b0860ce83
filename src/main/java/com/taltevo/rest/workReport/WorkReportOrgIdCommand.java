/*
 * Pairs an Integer namespace id with a Long organization id, both null until set. toString,
 * declared ahead of the accessors, renders them as JSON through StringHelper.
 */
package com.taltevo.rest.workReport;

import com.taltevo.util.StringHelper;

/**
 * Names the organization whose received work reports are marked as read.
 */
public class WorkReportOrgIdCommand {
    private Integer namespaceId;
    /**
     * organizationId is a Long, like the other id fields in this package.
     */
    private Long organizationId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
