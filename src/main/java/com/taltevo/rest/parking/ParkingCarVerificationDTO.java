/*
 * Describes one car in a verification list: its plate, brand, series name, whether it is the
 * default car, and its state. It is a plain bean rendered to JSON by toString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * A car verified (or being verified) for a parking lot; status is a ParkingCarVerificationStatus
 * code.
 */
public class ParkingCarVerificationDTO {
    private String plateNumber;
    private String carBrand;
    private String carSerieName;
    /**
     * defaultCarFlag is a Byte whose values are not tied to any enum here, and it may be null.
     */
    private Byte defaultCarFlag;
    /**
     * Read with ParkingCarVerificationStatus.fromCode: 3 gives SUCCEED and 2 gives FAILED.
     */
    private Byte status;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarSerieName() {
        return carSerieName;
    }

    public void setCarSerieName(String carSerieName) {
        this.carSerieName = carSerieName;
    }

    public Byte getDefaultCarFlag() {
        return defaultCarFlag;
    }

    public void setDefaultCarFlag(Byte defaultCarFlag) {
        this.defaultCarFlag = defaultCarFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
