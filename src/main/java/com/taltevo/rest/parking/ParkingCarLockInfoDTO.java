/*
 * Reports one plate's verification state together with a flow case link, as a plain bean rendered
 * to JSON by toString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * Lock state of a car; carVerificationFlag is a ParkingCarVerificationStatus code.
 */
public class ParkingCarLockInfoDTO {
    private String plateNumber;
    /**
     * Decode with ParkingCarVerificationStatus.fromCode: for example, 1 gives AUDITING, while an
     * unknown value or null gives null.
     */
    private Byte carVerificationFlag;
    /**
     * flowCaseUrl is plain text with no link check.
     */
    private String flowCaseUrl;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Byte getCarVerificationFlag() {
        return carVerificationFlag;
    }

    public void setCarVerificationFlag(Byte carVerificationFlag) {
        this.carVerificationFlag = carVerificationFlag;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }

    public void setFlowCaseUrl(String flowCaseUrl) {
        this.flowCaseUrl = flowCaseUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
