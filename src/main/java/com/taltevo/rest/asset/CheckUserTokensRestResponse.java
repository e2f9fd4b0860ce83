/*
 * Returns a ListUsersTokensResponse from the user package as the response payload of a
 * RestResponseBase reply.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ListUsersTokensResponse;

public class CheckUserTokensRestResponse extends RestResponseBase {
    private ListUsersTokensResponse response;

    public ListUsersTokensResponse getResponse() {
        return response;
    }

    public void setResponse(ListUsersTokensResponse response) {
        this.response = response;
    }
}
