/*
 * Has the same two fields as IssueInvoiceByPayeeDTO, an invoice id and a boxed status byte.
 * Nothing here checks the status value, and an unset field stays null.
 */
package com.taltevo.rest.promotion.invoice.invoice;

import com.taltevo.util.StringHelper;

/**
 * An invoice request submitted by the payee.
 */
public class SubmitInvoiceRequestByPayeeDTO {
    private Long invoiceId;
    private Byte status;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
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
