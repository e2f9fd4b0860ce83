/*
 * Returns a GetSharingBillByIdResponse as the response payload of a RestResponseBase reply, the
 * same payload type that CalculateSharingBillRestResponse carries.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.sharingbill.GetSharingBillByIdResponse;

public class GetSharingBillByIdRestResponse extends RestResponseBase {
    private GetSharingBillByIdResponse response;

    public GetSharingBillByIdResponse getResponse() {
        return response;
    }

    public void setResponse(GetSharingBillByIdResponse response) {
        this.response = response;
    }
}
