/*
 * Holds a page of ParkingLotDTO entries with the next page number and the total row count, shaped
 * the same as ListBindRecordsResponse but for parking lots.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListParkingLotsResponse {
    /**
     * setDtos keeps the list reference it is given and getDtos returns that same reference, so a
     * change made through either one shows in the other.
     */
    private List<ParkingLotDTO> dtos;
    private Long nextPageNum;
    private Long totalRowCount;

    public ListParkingLotsResponse() {
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<ParkingLotDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<ParkingLotDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getTotalRowCount() {
        return totalRowCount;
    }

    public Long getNextPageNum() {
        return nextPageNum;
    }

    public void setTotalRowCount(Long totalRowCount) {
        this.totalRowCount = totalRowCount;
    }

    public void setNextPageNum(Long nextPageNum) {
        this.nextPageNum = nextPageNum;
    }
}
