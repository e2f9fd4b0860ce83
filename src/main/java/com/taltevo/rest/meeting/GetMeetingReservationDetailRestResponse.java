/*
 * Wraps a MeetingReservationDetailDTO in the RestResponseBase envelope; the response field is null
 * until setResponse assigns it.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is MeetingReservationDetailDTO.
 */
public class GetMeetingReservationDetailRestResponse extends RestResponseBase {
    private MeetingReservationDetailDTO response;

    public MeetingReservationDetailDTO getResponse() {
        return response;
    }

    public void setResponse(MeetingReservationDetailDTO response) {
        this.response = response;
    }
}
