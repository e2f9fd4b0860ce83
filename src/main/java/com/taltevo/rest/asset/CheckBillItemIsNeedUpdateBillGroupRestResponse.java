/*
 * Returns an IsNeedUpdateBillGroupDTO as the response payload of a RestResponseBase reply for the
 * bill-item check.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class CheckBillItemIsNeedUpdateBillGroupRestResponse extends RestResponseBase{
    private IsNeedUpdateBillGroupDTO response;

    public IsNeedUpdateBillGroupDTO getResponse() {
        return response;
    }

    public void setResponse(IsNeedUpdateBillGroupDTO response) {
        this.response = response;
    }
}
