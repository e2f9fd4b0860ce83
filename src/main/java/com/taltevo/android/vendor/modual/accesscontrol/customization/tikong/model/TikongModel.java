/*
 * Holds one door access group with its default floor, the nearest device found for it and a near
 * flag; sorting a list of these uses only that flag, putting near entries first.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model;

import com.taltevo.android.vendor.modual.accesscontrol.customization.model.WanglongDevice;
import com.taltevo.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.rest.aclink.FloorDTO;

import java.io.Serializable;

public class TikongModel implements Serializable,Comparable<TikongModel> {

    private FloorDTO defaultFloor;
    private DoorAccessGroupDTO dto;
    //是否走的是同一个楼栋的门
    private boolean isNear;

    //用来记录离他最近的设备
    private WanglongDevice nearDevice;

    public FloorDTO getDefaultFloor() {
        return defaultFloor;
    }

    public void setDefaultFloor(FloorDTO defaultFloor) {
        this.defaultFloor = defaultFloor;
    }

    public DoorAccessGroupDTO getDto() {
        return dto;
    }

    public void setDto(DoorAccessGroupDTO dto) {
        this.dto = dto;
    }

    public boolean isNear() {
        return isNear;
    }

    public void setNear(boolean near) {
        isNear = near;
    }

    public WanglongDevice getNearDevice() {
        return nearDevice;
    }

    public void setNearDevice(WanglongDevice nearDevice) {
        this.nearDevice = nearDevice;
    }

    /**
     * A near receiver always returns -1, even against another near entry. A near argument returns
     * 1 when the receiver is not near. Every other pair, including a null argument, compares as
     * equal (0), so their list order stays as given under a stable sort.
     */
    @Override
    public int compareTo(TikongModel o) {
        if (o != null) {
            if (isNear) {
                return -1;
            }
            if (o.isNear) {
                return 1;
            }
            isNear = o.isNear;
            if (isNear) {
                return 0;
            }
        }
        return 0;
    }
}
