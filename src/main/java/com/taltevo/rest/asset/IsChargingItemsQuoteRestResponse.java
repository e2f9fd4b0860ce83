/*
 * REST envelope that adds an IsQuoteDTO payload to the common fields inherited from
 * RestResponseBase.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class IsChargingItemsQuoteRestResponse extends RestResponseBase {

    private IsQuoteDTO response;

    public IsQuoteDTO getResponse() {
        return response;
    }

    public void setResponse(IsQuoteDTO response) {
        this.response = response;
    }
}
