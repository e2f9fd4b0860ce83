/*
 * Returns the bill items generated from a contract's charging item as a list of BillItemDTO in the
 * response payload.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class GenerateBillItemByContractChargingItemRestResponse extends RestResponseBase{
    private List<BillItemDTO> response;

    public List<BillItemDTO> getResponse() {
        return response;
    }

    public void setResponse(List<BillItemDTO> response) {
        this.response = response;
    }
}
