/*
 * Typed envelope that extends RestResponseBase with a response field holding one
 * ServiceAllianceListResponse: the skip type, one page of providers and the next anchor.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the providers of a service alliance category.
 */
public class ListServiceAllianceEnterpriseRestResponse extends RestResponseBase {

    private ServiceAllianceListResponse response;

    public ServiceAllianceListResponse getResponse() {
        return response;
    }

    public void setResponse(ServiceAllianceListResponse response) {
        this.response = response;
    }
}
