/*
 * Mutable pair of a floor and its ticked state, for a list where the user picks floors.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model;

import com.taltevo.rest.aclink.FloorDTO;

/**
 * A floor in a choice list and whether it is ticked.
 */
public class FloorDtoCheck {

    private FloorDTO floorDTO;

    /**
     * False until set, so every floor starts unticked.
     */
    private boolean check;

    public FloorDTO getFloorDTO() {
        return floorDTO;
    }

    public void setFloorDTO(FloorDTO floorDTO) {
        this.floorDTO = floorDTO;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
