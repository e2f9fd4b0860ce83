/*
 * Adds one response field of type CommonOrderDTO, matching the recharge order envelope; the two
 * classes differ only in their names.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

/**
 * Rest envelope carrying the payment order of a temporary parking fee.
 */
public class CreateParkingTempOrderRestResponse extends RestResponseBase {

    private CommonOrderDTO response;

    public CommonOrderDTO getResponse() {
        return response;
    }

    public void setResponse(CommonOrderDTO response) {
        this.response = response;
    }
}
