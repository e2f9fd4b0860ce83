/*
 * Response envelope extending RestResponseBase; its typed response field holds the RentalBillDTO
 * requested by GetRentalBillCommand.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying one rental bill.
 */
public class GetRentalBillRestResponse extends RestResponseBase {

    private RentalBillDTO response;

    public RentalBillDTO getResponse() {
        return response;
    }

    public void setResponse(RentalBillDTO response) {
        this.response = response;
    }
}
