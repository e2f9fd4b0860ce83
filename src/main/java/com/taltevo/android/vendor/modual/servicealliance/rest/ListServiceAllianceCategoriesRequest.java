/*
 * Request for the service categories under a parent. The constructor sets the endpoint and the
 * response class, so a caller only builds the command and sets a callback before call().
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;

/**
 * The service categories under a parent category.
 */
public class ListServiceAllianceCategoriesRequest extends RestRequestBase {

    public ListServiceAllianceCategoriesRequest(Context context, ListServiceAllianceCategoriesCommand command) {
        super(context, command);
        setApi("/yellowPage/listServiceAllianceCategories");
        setResponseClazz(ListServiceAllianceCategoriesRestResponse.class);
    }
}
