/*
 * Input for an invoicing result callback: the raw response message as a String plus a vendor
 * string; neither is parsed or checked here.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public class InvoiceResultCallbackCommand {
    private String responseMessage;
    private String vendor;

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
