/*
 * Wraps a MeetingRoomDetailInfoDTO in the RestResponseBase envelope;
 * ListMeetingRoomDetailInfoResponse holds a list of the same DTO type.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is MeetingRoomDetailInfoDTO.
 */
public class GetMeetingRoomDetailInfoRestResponse extends RestResponseBase {
    private MeetingRoomDetailInfoDTO response;

    public MeetingRoomDetailInfoDTO getResponse() {
        return response;
    }

    public void setResponse(MeetingRoomDetailInfoDTO response) {
        this.response = response;
    }
}
