/*
 * Request body for a callback that reports status changes of one or more invoices, carrying the
 * change list and a signature string. toString serializes it to JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class InvoiceStatusChangeCallBackCommand {

    /**
     * The annotation records InvoiceChangeInfoDTO as the list's element type.
     */
    @ItemType(InvoiceChangeInfoDTO.class)
    private List<InvoiceChangeInfoDTO> invoiceChangeInfos;

    /**
     * Stored as received; nothing in this class checks it against the change list.
     */
    private String signature;


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<InvoiceChangeInfoDTO> getInvoiceChangeInfos() {
        return invoiceChangeInfos;
    }

    public void setInvoiceChangeInfos(List<InvoiceChangeInfoDTO> invoiceChangeInfos) {
        this.invoiceChangeInfos = invoiceChangeInfos;
    }

    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
