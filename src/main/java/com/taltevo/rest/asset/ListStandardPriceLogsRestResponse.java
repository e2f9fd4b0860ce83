/*
 * REST envelope whose payload is a list of ListStandardPriceLogsDTO, one entry per logged standard
 * price, with no paging fields.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListStandardPriceLogsRestResponse extends RestResponseBase {

    private List<ListStandardPriceLogsDTO> response;

    public List<ListStandardPriceLogsDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ListStandardPriceLogsDTO> response) {
        this.response = response;
    }
}
