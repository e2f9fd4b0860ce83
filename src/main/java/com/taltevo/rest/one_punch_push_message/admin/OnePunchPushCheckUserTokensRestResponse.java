/*
 * Response type whose payload is a ListUsersTokensResponse, added on top of the fields inherited
 * from RestResponseBase; the payload stays null until setResponse assigns it.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ListUsersTokensResponse;

public class OnePunchPushCheckUserTokensRestResponse extends RestResponseBase {
    
    private ListUsersTokensResponse response;

    public ListUsersTokensResponse getResponse() {
        return response;
    }

    public void setResponse(ListUsersTokensResponse response) {
        this.response = response;
    }
}
