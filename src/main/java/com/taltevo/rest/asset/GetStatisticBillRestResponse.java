/*
 * Returns a PaymentStatisticBillDTO as the response payload of a RestResponseBase reply, with a
 * plain getter and setter.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class GetStatisticBillRestResponse extends RestResponseBase{
    private PaymentStatisticBillDTO response;

    public PaymentStatisticBillDTO getResponse() {
        return response;
    }

    public void setResponse(PaymentStatisticBillDTO response) {
        this.response = response;
    }
}
