/*
 * REST envelope that adds an AvailableAmountResponse payload to the fields inherited from
 * RestResponseBase; the payload stays null until setResponse is called.
 */
package com.taltevo.rest.promotion.coupon.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.coupon.enterprise.AvailableAmountResponse;

public class EnterpriseDistributionToEnterpriseRestResponse extends RestResponseBase {

    private AvailableAmountResponse response;

    public AvailableAmountResponse getResponse() {
        return response;
    }

    public void setResponse(AvailableAmountResponse response) {
        this.response = response;
    }
}
