/*
 * Anchor-based paging request made of a parking lot id, the anchor where the page starts and a
 * page size. All three are nullable and unchecked here.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * Pages through the car verifications of a parking lot; pageAnchor is null for the first page.
 */
public class ListParkingCarVerificationsCommand {
    private Long parkingLotId;
    private Long pageAnchor;
    /**
     * This is a boxed Integer, so an absent size stays null rather than zero, and no bounds are
     * applied in this class.
     */
    private Integer pageSize;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
