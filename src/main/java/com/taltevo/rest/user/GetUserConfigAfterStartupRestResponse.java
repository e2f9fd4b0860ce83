/*
 * Wraps GetUserConfigAfterStartupResponse as the typed payload on top of RestResponseBase, so
 * clients reach the SmartCardInfo through getResponse().
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetUserConfigAfterStartupRestResponse extends RestResponseBase {

    private GetUserConfigAfterStartupResponse response;

    public GetUserConfigAfterStartupResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserConfigAfterStartupResponse response) {
        this.response = response;
    }
}
