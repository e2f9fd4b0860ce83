/*
 * Response envelope for moments: RestResponseBase supplies the shared envelope fields, and the
 * response field holds the MomentDTO list, which is null until setResponse is called.
 */
package com.taltevo.rest.enterprisemoment;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope whose payload is the list of moments, newest first.
 */
public class ListMomentsRestResponse extends RestResponseBase {
    private List<MomentDTO> response;

    public List<MomentDTO> getResponse() {
        return response;
    }

    public void setResponse(List<MomentDTO> response) {
        this.response = response;
    }
}
