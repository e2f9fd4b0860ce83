/*
 * Envelope that puts a RegionTreeResponse in the response slot of RestResponseBase.
 */
package com.taltevo.rest.region;

import com.taltevo.rest.RestResponseBase;

public class RegionTreeRestResponse extends RestResponseBase {

    private RegionTreeResponse response;

    public RegionTreeResponse getResponse() {
        return response;
    }

    public void setResponse(RegionTreeResponse response) {
        this.response = response;
    }
}
