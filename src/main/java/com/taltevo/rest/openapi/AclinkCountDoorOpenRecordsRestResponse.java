/*
 * Response type whose payload is a CountDoorOpenRecordsResponse from the aclink package, added to
 * the RestResponseBase fields; it is null until setResponse runs.
 */
package com.taltevo.rest.openapi;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CountDoorOpenRecordsResponse;

public class AclinkCountDoorOpenRecordsRestResponse extends RestResponseBase {
    private CountDoorOpenRecordsResponse response;

    public CountDoorOpenRecordsResponse getResponse() {
        return response;
    }

    public void setResponse(CountDoorOpenRecordsResponse response) {
        this.response = response;
    }
}
