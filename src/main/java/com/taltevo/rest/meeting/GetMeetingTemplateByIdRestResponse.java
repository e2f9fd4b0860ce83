/*
 * Wraps a single MeetingTemplateDTO in the RestResponseBase envelope, while
 * ListMeetingTemplatesRestResponse carries a list of them.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is MeetingTemplateDTO.
 */
public class GetMeetingTemplateByIdRestResponse extends RestResponseBase {
    private MeetingTemplateDTO response;

    public MeetingTemplateDTO getResponse() {
        return response;
    }

    public void setResponse(MeetingTemplateDTO response) {
        this.response = response;
    }
}
