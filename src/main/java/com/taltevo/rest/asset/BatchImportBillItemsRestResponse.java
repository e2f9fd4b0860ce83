/*
 * Wraps a batch bill-item import result as the response payload of a RestResponseBase reply, with
 * a plain getter and setter.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.billItem.BatchImportBillItemsResponse;

public class BatchImportBillItemsRestResponse extends RestResponseBase{
    private BatchImportBillItemsResponse response;

    public BatchImportBillItemsResponse getResponse() {
        return response;
    }

    public void setResponse(BatchImportBillItemsResponse response) {
        this.response = response;
    }
}
