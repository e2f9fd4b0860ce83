/*
 * Holds one page of MeetingRoomDetailInfoDTO in dtos, stored by reference as given, and renders
 * through StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of meeting rooms.
 */
public class ListMeetingRoomDetailInfoResponse {
    /**
     * ItemType keeps the element class visible after List's type erasure.
     */
    @ItemType(MeetingRoomDetailInfoDTO.class)
    private List<MeetingRoomDetailInfoDTO> dtos;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<MeetingRoomDetailInfoDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<MeetingRoomDetailInfoDTO> dtos) {
        this.dtos = dtos;
    }
}
