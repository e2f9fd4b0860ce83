/*
 * Holds one invoiceUrl string. Nothing here encodes or decodes it, so it is returned exactly as it
 * was set.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * Where the invoice of a recharge order can be applied for; the url comes URL-encoded.
 */
public class GetInvoiceUrlResponse {
    private String invoiceUrl;

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
