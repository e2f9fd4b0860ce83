/*
 * Sends a ListMomentsCommand to /enterpriseMoment/listMoments and asks for the reply as a
 * ListMomentsRestResponse.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprisemoment.ListMomentsCommand;
import com.taltevo.rest.enterprisemoment.ListMomentsRestResponse;

/**
 * Lists the moments of an organization's app; its api key names the list in the moments cache.
 */
public class ListMomentsRequest extends RestRequestBase {

    public ListMomentsRequest(Context context, ListMomentsCommand command) {
        super(context, command);
        setApi("/enterpriseMoment/listMoments");
        // OAAssociatesMainActivity casts the response to this class in onRestComplete, so the two
        // must change together.
        setResponseClazz(ListMomentsRestResponse.class);
    }
}
