/*
 * Returns a GetBillGroupsDTO as the response payload of a RestResponseBase reply, through a plain
 * getter and setter.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class GetBillGroupRestResponse extends RestResponseBase{

    private GetBillGroupsDTO response;

    public GetBillGroupsDTO getResponse() {
        return response;
    }

    public void setResponse(GetBillGroupsDTO response) {
        this.response = response;
    }
}
