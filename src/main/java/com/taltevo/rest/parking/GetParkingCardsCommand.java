/*
 * Names a parking lot by Long id and a plate by string, both nullable and unchecked here; toString
 * delegates to StringHelper.toJsonString. It has the same two fields as
 * GetParkingCarLockInfoCommand, declared in the other order.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * Asks for the monthly cards of a plate in a parking lot.
 */
public class GetParkingCardsCommand {
    private Long parkingLotId;
    private String plateNumber;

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
