/*
 * REST envelope carrying a single ListBillsResponse from the bill subpackage as its payload, next
 * to the fields RestResponseBase supplies.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.bill.ListBillsResponse;

public class ListBillsByEnterpriseCustomRestResponse extends RestResponseBase {

    private ListBillsResponse response;

    public ListBillsResponse getResponse() {
        return response;
    }

    public void setResponse(ListBillsResponse response) {
        this.response = response;
    }
}
