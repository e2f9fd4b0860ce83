/*
 * Returns a GetStatisticalTermDTO, an id with raw config text, as the response payload of a
 * RestResponseBase reply.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class GetStatisticalTermRestResponse extends RestResponseBase {
	
    private GetStatisticalTermDTO response;

    public GetStatisticalTermDTO getResponse() {
    	return response;
    }

    public void setResponse(GetStatisticalTermDTO response) {
    	this.response = response;
    }
}
