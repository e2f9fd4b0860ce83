/*
 * Holds one payUrl string, stored unchecked. Both the recharge and the temporary general order
 * envelopes reuse this type.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * A general payment order of the parking service; payUrl is the page that takes the payment.
 */
public class CreateParkingGeneralOrderResponse {
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
