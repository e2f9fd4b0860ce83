/*
 * Carries one binding between a car number, an organization and a parking lot, as a plain bean
 * with nullable fields and a JSON toString. The ids link to other records only by value; nothing
 * here loads or checks them, so organizationName can disagree with organizationId.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

/**
 * A car number bound to an organization at a discount parking lot; bindStatus tells whether the
 * binding holds.
 */
public class ParkingDisCountBindDTO {
    private Long id;
    private Long organizationId;
    private String organizationName;
    private Long parkingLotId;
    /**
     * Stored as given; no format or case normalisation happens here, so two spellings of one plate
     * are different values.
     */
    private String carNumber;
    /**
     * A Byte code whose values are not defined here; null stays distinct from any code.
     */
    private Byte bindStatus;
    private Long userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public Byte getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(Byte bindStatus) {
        this.bindStatus = bindStatus;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
