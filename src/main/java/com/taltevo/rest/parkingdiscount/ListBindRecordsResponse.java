/*
 * Returns one page of bind records as a list of ParkingDisCountBindDTO, together with the next
 * page number and the total row count. It only stores what its setters receive.
 */
package com.taltevo.rest.parkingdiscount;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListBindRecordsResponse {
    /**
     * setDtos stores the given list reference and getDtos returns that same reference, so a change
     * made through either one shows in the other.
     */
    private List<ParkingDisCountBindDTO> dtos;
    /**
     * Both counters are boxed Longs and stay null until set.
     */
    private Long nextPageNum;
    private Long totalRowCount;

    public ListBindRecordsResponse() {
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<ParkingDisCountBindDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<ParkingDisCountBindDTO> dtos) {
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
