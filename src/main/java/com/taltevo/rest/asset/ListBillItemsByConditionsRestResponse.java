/*
 * REST envelope that adds a ListBillItemsByConditionsResponse payload, from the billItem
 * subpackage, to the common fields inherited from RestResponseBase.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.billItem.ListBillItemsByConditionsResponse;

public class ListBillItemsByConditionsRestResponse extends RestResponseBase {

    private ListBillItemsByConditionsResponse response;

    public ListBillItemsByConditionsResponse getResponse() {
        return response;
    }

    public void setResponse(ListBillItemsByConditionsResponse response) {
        this.response = response;
    }
}
