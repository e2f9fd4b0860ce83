/*
 * REST envelope whose payload is one ListAssetSourceTypeDTO object rather than a List.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class ListSourceTypeRestResponse extends RestResponseBase {

    private ListAssetSourceTypeDTO response;

    public ListAssetSourceTypeDTO getResponse() {
        return response;
    }

    public void setResponse(ListAssetSourceTypeDTO response) {
        this.response = response;
    }
}
