/*
 * Puts the SearchResponse page, with its posts and next anchor, inside the shared RestResponseBase
 * envelope.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is a page of posts found.
 */
public class SearchRestResponse extends RestResponseBase {
    private SearchResponse response;

    public SearchResponse getResponse() {
        return response;
    }

    public void setResponse(SearchResponse response) {
        this.response = response;
    }
}
