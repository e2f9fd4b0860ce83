/*
 * Pairs a floor value with a display name; both are Strings, so floor keeps whatever form the
 * source gives it, not only numbers.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A floor of a lift group.
 */
public class FloorDTO {
    private String floor;
    private String floorName;

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
