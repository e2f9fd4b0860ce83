/*
 * Three boxed filter values, a namespace id, a task id and an owner id, each null until set.
 * toString returns them as JSON through StringHelper.
 */
package com.taltevo.rest.warehouse;

import com.taltevo.util.StringHelper;

/**
 * Asks for the warehouse stock that a repair task of an owner can take its materials from.
 */
public class ListWarehouseStocksCommand {
    private Integer namespaceId;
    /**
     * taskId and ownerId are Long, while namespaceId is Integer, matching the id types used by the
     * other commands here.
     */
    private Long taskId;
    private Long ownerId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
