/*
 * Reports the outcome of creating invoices: an error code and description, a url, and a list of
 * order infos, rendered via StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class CreateInvoicesResponse {
    private Integer assetErrorCode;
    private String assetErrorDescription;
    private String url;
    /**
     * The annotation keeps InvoiceOrderInfo.class with the field so that code reading it by
     * reflection knows the element class of the list.
     */
    @ItemType(InvoiceOrderInfo.class)
    private List<InvoiceOrderInfo> orderInfos;

    public Integer getAssetErrorCode() {
        return assetErrorCode;
    }

    public void setAssetErrorCode(Integer assetErrorCode) {
        this.assetErrorCode = assetErrorCode;
    }

    public String getAssetErrorDescription() {
        return assetErrorDescription;
    }

    public void setAssetErrorDescription(String assetErrorDescription) {
        this.assetErrorDescription = assetErrorDescription;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here; it is null
     * until set.
     */
    public List<InvoiceOrderInfo> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<InvoiceOrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
