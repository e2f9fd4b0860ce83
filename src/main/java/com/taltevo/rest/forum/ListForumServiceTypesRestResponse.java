/*
 * Nests two layers: this envelope holds ListForumServiceTypesResponse, which holds the dtos list,
 * so callers read getResponse().getDtos().
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is the service types of a forum category.
 */
public class ListForumServiceTypesRestResponse extends RestResponseBase {
    private ListForumServiceTypesResponse response;

    public ListForumServiceTypesResponse getResponse() {
        return response;
    }

    public void setResponse(ListForumServiceTypesResponse response) {
        this.response = response;
    }
}
