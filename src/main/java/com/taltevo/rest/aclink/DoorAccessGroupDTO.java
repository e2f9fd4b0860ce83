/*
 * Describes a door group: its id and groupName, a keyU string, the devices in it and the floors it
 * covers. Both lists are stored and returned by reference, so callers share them, and either may
 * be null.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A door group with its devices and floors.
 */
public class DoorAccessGroupDTO {
    private Long id;
    private String groupName;
    private String keyU;
    @ItemType(DoorAccessDeviceDTO.class)
    private List<DoorAccessDeviceDTO> devices;
    @ItemType(FloorDTO.class)
    private List<FloorDTO> floors;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getKeyU() {
        return keyU;
    }

    public void setKeyU(String keyU) {
        this.keyU = keyU;
    }

    public List<DoorAccessDeviceDTO> getDevices() {
        return devices;
    }

    public void setDevices(List<DoorAccessDeviceDTO> devices) {
        this.devices = devices;
    }

    public List<FloorDTO> getFloors() {
        return floors;
    }

    public void setFloors(List<FloorDTO> floors) {
        this.floors = floors;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
