/*
 * Wraps a MeetingReservationSimpleDTO in the RestResponseBase envelope; the same DTO type fills
 * the list in ListMyMeetingsResponse.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is MeetingReservationSimpleDTO.
 */
public class GetMeetingReservationSimpleInfoByTimeUnitRestResponse extends RestResponseBase {
    private MeetingReservationSimpleDTO response;

    public MeetingReservationSimpleDTO getResponse() {
        return response;
    }

    public void setResponse(MeetingReservationSimpleDTO response) {
        this.response = response;
    }
}
