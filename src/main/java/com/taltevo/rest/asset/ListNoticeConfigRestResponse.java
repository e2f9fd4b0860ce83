/*
 * REST envelope whose payload is a list of ListNoticeConfigResponse, so several configuration
 * lists, each with its own defaultStatus, can be returned at once.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListNoticeConfigRestResponse extends RestResponseBase {

    private List<ListNoticeConfigResponse> response;

    public List<ListNoticeConfigResponse> getResponse() {
        return response;
    }

    public void setResponse(List<ListNoticeConfigResponse> response) {
        this.response = response;
    }
}
