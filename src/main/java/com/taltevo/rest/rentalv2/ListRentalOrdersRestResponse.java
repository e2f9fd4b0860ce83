/*
 * Response envelope extending RestResponseBase; its typed response field holds a
 * ListRentalBillsCommandResponse, so order lists and bill lists share one payload type.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying one page of rental orders.
 */
public class ListRentalOrdersRestResponse extends RestResponseBase {

    private ListRentalBillsCommandResponse response;

    public ListRentalBillsCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListRentalBillsCommandResponse response) {
        this.response = response;
    }
}
