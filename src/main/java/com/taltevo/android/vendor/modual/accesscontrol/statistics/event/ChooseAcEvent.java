/*
 * Mutable holder pairing a chosen DoorAccessDTO with its position. Both fields stay null until
 * set, since no constructor assigns them.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.event;

import com.taltevo.rest.aclink.DoorAccessDTO;

public final class ChooseAcEvent {
    private DoorAccessDTO doorAccessDTO;
    private Integer position;

    public final DoorAccessDTO getDoorAccessDTO() {
        return this.doorAccessDTO;
    }

    public final void setDoorAccessDTO(DoorAccessDTO doorAccessDTO) {
        this.doorAccessDTO = doorAccessDTO;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }
}
