/*
 * Wraps one BuildingStatisticsForAppDTO from the building list response. Its name and id come from
 * the DTO, getArg returns the item itself, and the callback that built it is kept alongside.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import com.taltevo.rest.community.BuildingStatisticsForAppDTO;
import com.selector.b;

/**
 * Selector level-0 item backed by one building from the response; the id is the building id that
 * level 1 later receives as the previous id.
 */
class BuildingSelectorItem implements b {
    final ListBuildingsCallback callback;
    final BuildingStatisticsForAppDTO dto;

    BuildingSelectorItem(ListBuildingsCallback callback, BuildingStatisticsForAppDTO dto) {
        this.callback = callback;
        this.dto = dto;
    }

    public String getName() {
        return this.dto.getBuildingName();
    }

    public long getId() {
        return this.dto.getBuildingId();
    }

    public Object getArg() {
        return this;
    }
}
