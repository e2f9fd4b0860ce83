/*
 * Records a change to an invoice: the invoice id, its business status code, and the id and number
 * of a new invoice.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class InvoiceChangeInfoDTO {
    private Long invoiceId;
    /**
     * A raw byte; InvoiceBusinessStatus.fromCode turns 1 to 3 into a status and anything else,
     * null included, into null.
     */
    private Byte invoiceBusinessStatus;
    private Long newInvoiceId;
    private String newInvoiceNum;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Byte getInvoiceBusinessStatus() {
        return invoiceBusinessStatus;
    }

    public void setInvoiceBusinessStatus(Byte invoiceBusinessStatus) {
        this.invoiceBusinessStatus = invoiceBusinessStatus;
    }

    public Long getNewInvoiceId() {
        return newInvoiceId;
    }

    public void setNewInvoiceId(Long newInvoiceId) {
        this.newInvoiceId = newInvoiceId;
    }

    public String getNewInvoiceNum() {
        return newInvoiceNum;
    }

    public void setNewInvoiceNum(String newInvoiceNum) {
        this.newInvoiceNum = newInvoiceNum;
    }

    /**
     * Renders through StringHelper.toJsonString instead of the default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
