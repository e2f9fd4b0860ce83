package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A floor of a lift group.
 */
public class FloorDTO {
    private String floor;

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
