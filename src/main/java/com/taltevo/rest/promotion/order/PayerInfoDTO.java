/*
 * Names who pays by user id and display name. The fields are unchecked and may be null, and
 * toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

/**
 * Who pays an order.
 */
public class PayerInfoDTO {
    private Long payerUserId;
    private String payerName;

    public Long getPayerUserId() {
        return payerUserId;
    }

    public void setPayerUserId(Long payerUserId) {
        this.payerUserId = payerUserId;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
