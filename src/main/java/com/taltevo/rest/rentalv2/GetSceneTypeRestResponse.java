/*
 * Response envelope extending RestResponseBase; its typed response field holds one
 * GetSceneTypeResponse and is null until set.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the rental scene of a user.
 */
public class GetSceneTypeRestResponse extends RestResponseBase {

    private GetSceneTypeResponse response;

    public GetSceneTypeResponse getResponse() {
        return response;
    }

    public void setResponse(GetSceneTypeResponse response) {
        this.response = response;
    }
}
