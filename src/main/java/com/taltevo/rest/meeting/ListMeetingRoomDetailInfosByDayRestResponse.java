/*
 * Wraps a ListMeetingRoomDetailInfoResponse in the RestResponseBase envelope; the room list itself
 * sits one level deeper, in that object's dtos field.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is ListMeetingRoomDetailInfoResponse.
 */
public class ListMeetingRoomDetailInfosByDayRestResponse extends RestResponseBase {
    private ListMeetingRoomDetailInfoResponse response;

    public ListMeetingRoomDetailInfoResponse getResponse() {
        return response;
    }

    public void setResponse(ListMeetingRoomDetailInfoResponse response) {
        this.response = response;
    }
}
