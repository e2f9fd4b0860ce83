/*
 * Rest envelope in the admin package whose payload is an AclinkQueryLogResponse from the aclink
 * package. The payload is null until setResponse runs.
 */
package com.taltevo.rest.aclink.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkQueryLogResponse;

/**
 * Envelope of a page of open-door logs.
 */
public class AclinkQueryLogsRestResponse extends RestResponseBase {
    private AclinkQueryLogResponse response;

    public AclinkQueryLogResponse getResponse() {
        return response;
    }

    public void setResponse(AclinkQueryLogResponse response) {
        this.response = response;
    }
}
