/*
 * Request for the user's own service applications. The constructor fixes the endpoint and the
 * response class, and the caller supplies the command and a callback.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.SearchOneselfRequestInfoCommand;
import com.taltevo.rest.yellowPage.SearchOneselfRequestInfoRestResponse;

/**
 * The service applications the user made.
 */
public class SearchOneselfRequestInfoRequest extends RestRequestBase {

    public SearchOneselfRequestInfoRequest(Context context, SearchOneselfRequestInfoCommand command) {
        super(context, command);
        setApi("/yellowPage/searchOneselfRequestInfo");
        setResponseClazz(SearchOneselfRequestInfoRestResponse.class);
    }
}
