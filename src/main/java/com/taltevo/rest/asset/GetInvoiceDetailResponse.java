/*
 * Bean pairing an order id with a url string and a Byte status, serialized through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

/**
 * Where the invoice of an order is shown and its state.
 */
public class GetInvoiceDetailResponse {
    private Long orderId;
    private String url;
    /**
     * Boxed Byte with no enum or range check here; null means no status has been set.
     */
    private Byte status;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
