/*
 * Extends RestResponseBase with a typed response field holding one SmartCardGetScanResultResponse,
 * which is null until set.
 */
package com.taltevo.rest.smartcard;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the result of a smart card scan.
 */
public class GetScanResultRestResponse extends RestResponseBase {

    private SmartCardGetScanResultResponse response;

    public SmartCardGetScanResultResponse getResponse() {
        return response;
    }

    public void setResponse(SmartCardGetScanResultResponse response) {
        this.response = response;
    }
}
