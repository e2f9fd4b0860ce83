/*
 * Puts a List of MeetingTemplateDTO straight into the RestResponseBase response field, with no
 * wrapper object and no ItemType annotation on the list.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope whose payload is the list of MeetingTemplateDTO.
 */
public class ListMeetingTemplatesRestResponse extends RestResponseBase {
    private List<MeetingTemplateDTO> response;

    public List<MeetingTemplateDTO> getResponse() {
        return response;
    }

    public void setResponse(List<MeetingTemplateDTO> response) {
        this.response = response;
    }
}
