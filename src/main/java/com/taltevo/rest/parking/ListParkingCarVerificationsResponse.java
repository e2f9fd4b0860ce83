/*
 * Holds a page of car verification rows plus the anchor for fetching the following page, as a
 * plain bean whose toString renders the JSON form through StringHelper.
 */
package com.taltevo.rest.parking;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of car verifications; nextPageAnchor is null after the last page.
 */
public class ListParkingCarVerificationsResponse {
    /**
     * Names ParkingCarVerificationDTO as the list's element class, since the generic type argument
     * is erased at runtime.
     */
    @ItemType(ParkingCarVerificationDTO.class)
    private List<ParkingCarVerificationDTO> requests;
    private Long nextPageAnchor;

    public List<ParkingCarVerificationDTO> getRequests() {
        return requests;
    }

    public void setRequests(List<ParkingCarVerificationDTO> requests) {
        this.requests = requests;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
