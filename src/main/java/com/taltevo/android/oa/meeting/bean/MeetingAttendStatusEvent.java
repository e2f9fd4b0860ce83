/*
 * Mutable pair of a byte id and a MeetingInvitationDTO, set together by the constructor; each
 * getter reads one value and each setter replaces it independently.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.rest.meeting.MeetingInvitationDTO;

public class MeetingAttendStatusEvent {
    private byte id;
    private MeetingInvitationDTO dto;

    public MeetingAttendStatusEvent(byte id, MeetingInvitationDTO dto) {
        this.id = id;
        this.dto = dto;
    }

    public byte getId() {
        return id;
    }

    public void setId(byte id) {
        this.id = id;
    }

    public MeetingInvitationDTO getDto() {
        return dto;
    }

    public void setDto(MeetingInvitationDTO dto) {
        this.dto = dto;
    }
}
