/*
 * Places a GetEntranceByPrivilegeResponse in the RestResponseBase envelope as its payload; it is
 * null until setResponse is called.
 */
package com.taltevo.rest.ui.privilege;

import com.taltevo.rest.RestResponseBase;

public class PrivilegeGetEntranceByPrivilegeRestResponse extends RestResponseBase {

    private GetEntranceByPrivilegeResponse response;

    public GetEntranceByPrivilegeResponse getResponse() {
        return response;
    }

    public void setResponse(GetEntranceByPrivilegeResponse response) {
        this.response = response;
    }
}
