/*
 * Response envelope for confirming a rental bill; it extends RestResponseBase and adds a typed
 * response field holding the resulting CommonOrderDTO.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

/**
 * Rest envelope carrying the payment order of a confirmed rental bill.
 */
public class ConfirmRentalBillRestResponse extends RestResponseBase {

    private CommonOrderDTO response;

    public CommonOrderDTO getResponse() {
        return response;
    }

    public void setResponse(CommonOrderDTO response) {
        this.response = response;
    }
}
