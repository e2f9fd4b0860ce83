/*
 * Carries the namespace, project and user id for listing one user's bind records. It has the same
 * fields as GetUserBindingRecordCommand and does no validation.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

public class ListUserBindRecordsCommand {

    private Integer namespaceId;
    private Long projectId;
    /**
     * Boxed Long, so it is null until setUserId is called.
     */
    private Long userId;

    public ListUserBindRecordsCommand() {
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

    public Long getUserId() {
        return userId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
