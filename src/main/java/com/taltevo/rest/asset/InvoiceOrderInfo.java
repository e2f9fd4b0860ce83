/*
 * Groups the bill details of one order so they travel together as one entry of an invoicing
 * request. toString renders the whole object as JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class InvoiceOrderInfo {

    /**
     * Declares InvoiceBillInfo as the list's element type, which the generic parameter alone does
     * not carry at runtime.
     */
    @ItemType(InvoiceBillInfo.class)
    private List<InvoiceBillInfo> billInfos;

    private Long orderId;


    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public List<InvoiceBillInfo> getBillInfos() {
        return billInfos;
    }

    public void setBillInfos(List<InvoiceBillInfo> billInfos) {
        this.billInfos = billInfos;
    }

    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
