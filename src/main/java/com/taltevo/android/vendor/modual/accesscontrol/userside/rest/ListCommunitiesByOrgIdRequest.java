/*
 * Sends a ListCommunitiesByOrgIdCommand to /community/listCommunitiesByOrgId and decodes the reply
 * as ListCommunitiesByOrgIdRestResponse. The path and response type are fixed at construction, and
 * the background-result hook defers to the base request.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.ListCommunitiesByOrgIdCommand;
import com.taltevo.rest.community.ListCommunitiesByOrgIdRestResponse;

public class ListCommunitiesByOrgIdRequest extends RestRequestBase {

    public ListCommunitiesByOrgIdRequest(Context context, ListCommunitiesByOrgIdCommand cmd) {
        super(context, cmd);
        setApi("/community/listCommunitiesByOrgId");
        setResponseClazz(ListCommunitiesByOrgIdRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
