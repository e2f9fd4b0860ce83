/*
 * Carries the namespace, project and user id used to look up a user's binding record, with plain
 * getters and setters and no validation.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

public class GetUserBindingRecordCommand {

    private Integer namespaceId;
    private Long projectId;
    /**
     * Null until setUserId is called, since it is a boxed Long with no default.
     */
    private Long userId;

    public GetUserBindingRecordCommand() {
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
