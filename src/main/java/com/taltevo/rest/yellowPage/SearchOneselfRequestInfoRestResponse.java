/*
 * Typed envelope that extends RestResponseBase with a response field holding one
 * SearchRequestInfoResponse page, null until set.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying one page of the user's service requests.
 */
public class SearchOneselfRequestInfoRestResponse extends RestResponseBase {

    private SearchRequestInfoResponse response;

    public SearchRequestInfoResponse getResponse() {
        return response;
    }

    public void setResponse(SearchRequestInfoResponse response) {
        this.response = response;
    }
}
