/*
 * Mutable pair of a door group id and the floor stored as that group's default.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model;

import com.taltevo.rest.aclink.FloorDTO;

/**
 * The default floor chosen for one door group.
 */
public class DefaultFloor {

    private long groupId;

    /**
     * Null until set; the getter returns the stored FloorDTO itself.
     */
    private FloorDTO floorDTO;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public FloorDTO getFloorDTO() {
        return floorDTO;
    }

    public void setFloorDTO(FloorDTO floorDTO) {
        this.floorDTO = floorDTO;
    }
}
