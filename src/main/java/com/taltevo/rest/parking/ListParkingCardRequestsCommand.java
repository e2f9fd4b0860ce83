/*
 * Bundles the query inputs for listing card requests: the lot, the plate and a paging anchor. It
 * is a plain mutable bean, and toString gives its JSON form through StringHelper.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * Lists the monthly card requests of a plate in a parking lot.
 */
public class ListParkingCardRequestsCommand {
    private Long parkingLotId;
    private String plateNumber;
    /**
     * Long rather than long, so it can be left null.
     */
    private Long pageAnchor;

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

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
