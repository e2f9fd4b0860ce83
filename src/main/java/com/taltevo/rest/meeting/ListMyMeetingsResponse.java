/*
 * Holds one page of MeetingReservationSimpleDTO in dtos, stored by reference as given, with
 * toString through StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of the user's meetings.
 */
public class ListMyMeetingsResponse {
    /**
     * ItemType records the element class that erasure strips from List.
     */
    @ItemType(MeetingReservationSimpleDTO.class)
    private List<MeetingReservationSimpleDTO> dtos;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<MeetingReservationSimpleDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<MeetingReservationSimpleDTO> dtos) {
        this.dtos = dtos;
    }
}
