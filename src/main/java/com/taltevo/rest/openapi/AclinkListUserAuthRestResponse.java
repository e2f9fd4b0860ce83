/*
 * Adds a ListUserAuthResponse payload from the aclink package to the RestResponseBase fields; the
 * payload stays null until setResponse assigns it.
 */
package com.taltevo.rest.openapi;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.ListUserAuthResponse;

public class AclinkListUserAuthRestResponse extends RestResponseBase {

    private ListUserAuthResponse response;

    public ListUserAuthResponse getResponse() {
        return response;
    }

    public void setResponse(ListUserAuthResponse response) {
        this.response = response;
    }

}
