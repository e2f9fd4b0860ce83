/*
 * Describes one meeting room for display: id, name, seat count, string tags, a bulletin text and
 * its reservations grouped by day. Each MeetingRoomReservationDTO entry covers one date and holds
 * that day's reserved spans, forming a room, day and span tree.
 */
package com.taltevo.rest.meeting;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A meeting room with its tags, bulletin and reservations per day.
 */
public class MeetingRoomDetailInfoDTO {
    private Long id;
    private String name;
    private Integer seatCount;
    private List<String> tags;
    private String bulletin;
    @ItemType(MeetingRoomReservationDTO.class)
    private List<MeetingRoomReservationDTO> meetingRoomReservationDTOs;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(Integer seatCount) {
        this.seatCount = seatCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public List<MeetingRoomReservationDTO> getMeetingRoomReservationDTOs() {
        return meetingRoomReservationDTOs;
    }

    public void setMeetingRoomReservationDTOs(List<MeetingRoomReservationDTO> meetingRoomReservationDTOs) {
        this.meetingRoomReservationDTOs = meetingRoomReservationDTOs;
    }
}
