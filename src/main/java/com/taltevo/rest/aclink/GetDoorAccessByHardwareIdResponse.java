/*
 * Returns the doors matched by GetDoorAccessByHardwareIdCommand as a list of DoorAccessDTO, which
 * GetDoorAccessByHardwareIdRestResponse wraps.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The doors found by hardware id.
 */
public class GetDoorAccessByHardwareIdResponse {
    @ItemType(DoorAccessDTO.class)
    private List<DoorAccessDTO> doors;

    public List<DoorAccessDTO> getDoors() {
        return doors;
    }

    public void setDoors(List<DoorAccessDTO> doors) {
        this.doors = doors;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
