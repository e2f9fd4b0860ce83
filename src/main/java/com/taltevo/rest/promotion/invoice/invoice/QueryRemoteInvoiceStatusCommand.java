/*
 * Holds the two string inputs of a remote invoice status query, an application id and an invoice
 * sequence; both stay null until set and are never checked here.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public class QueryRemoteInvoiceStatusCommand {
    private String appId;
    private String invoiceSequence;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getInvoiceSequence() {
        return invoiceSequence;
    }

    public void setInvoiceSequence(String invoiceSequence) {
        this.invoiceSequence = invoiceSequence;
    }

}
