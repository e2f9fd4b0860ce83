/*
 * Wraps one ListBuildingForRentResponse page in the shared RestResponseBase envelope. The response
 * field stays null until setResponse is called.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer to ListBuildingForRentCommand.
 */
public class ListBuildingForRentRestResponse extends RestResponseBase {
    private ListBuildingForRentResponse response;

    public ListBuildingForRentResponse getResponse() {
        return response;
    }

    public void setResponse(ListBuildingForRentResponse response) {
        this.response = response;
    }
}
