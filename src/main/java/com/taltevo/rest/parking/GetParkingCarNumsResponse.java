/*
 * Holds one nullable Integer carNum, so an unknown count can stay null instead of zero; toString
 * uses StringHelper.toJsonString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * How many cars are in a parking lot right now.
 */
public class GetParkingCarNumsResponse {
    private Integer carNum;

    public Integer getCarNum() {
        return carNum;
    }

    public void setCarNum(Integer carNum) {
        this.carNum = carNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
