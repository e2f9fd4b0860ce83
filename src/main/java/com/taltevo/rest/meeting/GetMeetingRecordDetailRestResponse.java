/*
 * Wraps a MeetingRecordDetailInfoDTO in the RestResponseBase envelope, the same payload type
 * CreateMeetingRecordRestResponse carries.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is MeetingRecordDetailInfoDTO.
 */
public class GetMeetingRecordDetailRestResponse extends RestResponseBase {
    private MeetingRecordDetailInfoDTO response;

    public MeetingRecordDetailInfoDTO getResponse() {
        return response;
    }

    public void setResponse(MeetingRecordDetailInfoDTO response) {
        this.response = response;
    }
}
