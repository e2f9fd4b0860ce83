/*
 * Three nullable fields name a parking lot, the current plate and the new one. Nothing here checks
 * that the plates differ or are non-empty, and toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * Asks to change the plate number of a monthly card from plateNumber to changePlate.
 */
public class ChangePlateNumberCommand {
    private Long parkingLotId;
    private String plateNumber;
    /**
     * This is the target plate; a value equal to plateNumber is not rejected here.
     */
    private String changePlate;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getChangePlate() {
        return changePlate;
    }

    public void setChangePlate(String changePlate) {
        this.changePlate = changePlate;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
