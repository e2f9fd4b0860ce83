/*
 * REST envelope carrying one ListMsgTemplatesResponse from the bill subpackage as its payload,
 * alongside the common fields of RestResponseBase.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.bill.ListMsgTemplatesResponse;

public class ListMsgTemplatesRestResponse extends RestResponseBase {

    private ListMsgTemplatesResponse response;

    public ListMsgTemplatesResponse getResponse() {
        return response;
    }

    public void setResponse(ListMsgTemplatesResponse response) {
        this.response = response;
    }
}
