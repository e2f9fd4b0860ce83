/*
 * Wraps one ListParkingRechargeOrdersResponse page in the RestResponseBase envelope; the orders
 * and the next anchor are reached through getResponse.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying one page of parking payment orders.
 */
public class ListParkingRechargeOrdersRestResponse extends RestResponseBase {

    private ListParkingRechargeOrdersResponse response;

    public ListParkingRechargeOrdersResponse getResponse() {
        return response;
    }

    public void setResponse(ListParkingRechargeOrdersResponse response) {
        this.response = response;
    }
}
