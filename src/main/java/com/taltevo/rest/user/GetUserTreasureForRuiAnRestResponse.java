/*
 * Wraps GetUserTreasureForRuiAnResponse as the typed payload on top of RestResponseBase; its
 * counts and links are read through getResponse().
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetUserTreasureForRuiAnRestResponse extends RestResponseBase {

    private GetUserTreasureForRuiAnResponse response;

    public GetUserTreasureForRuiAnResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserTreasureForRuiAnResponse response) {
        this.response = response;
    }
}
