/*
 * REST envelope that adds a ListAllBuildingsByKeywordsResponse payload to what RestResponseBase
 * provides.
 */
package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;

public class ListAllBuildingsByKeywordsRestResponse extends RestResponseBase {

	private ListAllBuildingsByKeywordsResponse response;

	/**
	 * The no-argument constructor leaves response null until setResponse is called.
	 */
	public ListAllBuildingsByKeywordsRestResponse() {
	}

	public ListAllBuildingsByKeywordsResponse getResponse() {
		return response;
	}

	public void setResponse(ListAllBuildingsByKeywordsResponse response) {
		this.response = response;
	}

}
