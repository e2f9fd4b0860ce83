/*
 * Names the door group by a single Long groupId; ListDoorAccessByGroupIdResponse returns the owner
 * name and the doors.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Lists the doors of a door group.
 */
public class ListDoorAccessByGroupIdCommand {
    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
