/*
 * REST envelope whose payload is a list of ListAllBillGroupsResponse, each holding its own bill
 * group list and defaultStatus.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListBillGroupsRestResponse extends RestResponseBase {

    private List<ListAllBillGroupsResponse> response;

    public List<ListAllBillGroupsResponse> getResponse() {
        return response;
    }

    public void setResponse(List<ListAllBillGroupsResponse> response) {
        this.response = response;
    }
}
