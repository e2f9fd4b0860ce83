/*
 * REST envelope carrying one ListSharingBillsResponse from the sharingbill subpackage as its
 * payload, next to the inherited RestResponseBase fields.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.sharingbill.ListSharingBillsResponse;

public class ListSharingBillsRestResponse extends RestResponseBase {

    private ListSharingBillsResponse response;

    public ListSharingBillsResponse getResponse() {
        return response;
    }

    public void setResponse(ListSharingBillsResponse response) {
        this.response = response;
    }
}
