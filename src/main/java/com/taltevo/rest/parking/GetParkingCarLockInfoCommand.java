/*
 * Names a car by plate number and a parking lot by Long id. Both are nullable and unchecked here,
 * and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * Asks for the lock state of a car in a parking lot.
 */
public class GetParkingCarLockInfoCommand {
    private String plateNumber;
    private Long parkingLotId;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
