/*
 * Serializable holder for one invoicing notice text, passed as a single String with no formatting
 * or validation.
 */
package com.taltevo.rest.promotion.invoice.invoice;

import java.io.Serializable;

public class InvoiceNoticeDTO implements Serializable {
    private static final long serialVersionUID = -5349011784671625478L;

    private String invoiceNotice;

    public String getInvoiceNotice() {
        return invoiceNotice;
    }

    public void setInvoiceNotice(String invoiceNotice) {
        this.invoiceNotice = invoiceNotice;
    }
}
