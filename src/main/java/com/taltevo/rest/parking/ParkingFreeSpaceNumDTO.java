/*
 * Wraps a single free space count as a nullable Integer, so an unknown count differs from zero;
 * toString gives JSON via StringHelper.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * The number of free spaces of a parking lot.
 */
public class ParkingFreeSpaceNumDTO {
    private Integer freeSpaceNum;

    public Integer getFreeSpaceNum() {
        return freeSpaceNum;
    }

    public void setFreeSpaceNum(Integer freeSpaceNum) {
        this.freeSpaceNum = freeSpaceNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
