/*
 * Request for the service providers of a category. The constructor binds the endpoint and the
 * response class the reply is decoded into, and the command carries what is asked for.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;

/**
 * The service providers of a category (a page of them).
 */
public class ListServiceAllianceEnterpriseRequest extends RestRequestBase {

    public ListServiceAllianceEnterpriseRequest(Context context, GetServiceAllianceEnterpriseListCommand command) {
        super(context, command);
        setApi("/yellowPage/getServiceAllianceEnterpriseList");
        setResponseClazz(ListServiceAllianceEnterpriseRestResponse.class);
    }
}
