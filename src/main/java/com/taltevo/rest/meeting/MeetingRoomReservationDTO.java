/*
 * Groups a room's reserved time spans under a single meetingDate, forming the middle level between
 * MeetingRoomDetailInfoDTO and MeetingRoomReservationTimeDTO.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The reserved times of a room on one day.
 */
public class MeetingRoomReservationDTO {
    /**
     * Each span also holds its own meetingDate, and nothing here checks that those dates match
     * this one.
     */
    private Long meetingDate;
    @ItemType(MeetingRoomReservationTimeDTO.class)
    private List<MeetingRoomReservationTimeDTO> reservationTimeDTOS;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    public List<MeetingRoomReservationTimeDTO> getReservationTimeDTOS() {
        return reservationTimeDTOS;
    }

    public void setReservationTimeDTOS(List<MeetingRoomReservationTimeDTO> reservationTimeDTOS) {
        this.reservationTimeDTOS = reservationTimeDTOS;
    }
}
