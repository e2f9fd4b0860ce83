/*
 * Carries a ListBillStatisticsByEnterpriseCustomDTO as the single response payload on top of what
 * RestResponseBase holds, with a plain getter and setter.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.statistic.ListBillStatisticsByEnterpriseCustomDTO;

public class BillStatisticsByEnterpriseCustomRestResponse extends RestResponseBase {
    private ListBillStatisticsByEnterpriseCustomDTO response;

    public ListBillStatisticsByEnterpriseCustomDTO getResponse() {
        return response;
    }

    public void setResponse(ListBillStatisticsByEnterpriseCustomDTO response) {
        this.response = response;
    }
}
