/*
 * Sends a ListCommunitiesByOrganizationIdCommand to /org/listCommunitiesByOrganizationId and reads
 * a ListCommunitiesByOrganizationIdRestResponse. It is the only request in this package whose path
 * lies outside /aclink and /admin/aclink.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListCommunitiesByOrganizationIdCommand;
import com.taltevo.rest.organization.ListCommunitiesByOrganizationIdRestResponse;

public class ListCommunitiesByOrganizationIdRequest extends RestRequestBase {
    public ListCommunitiesByOrganizationIdRequest(Context context, ListCommunitiesByOrganizationIdCommand request) {
        super(context, request);
        setApi("/org/listCommunitiesByOrganizationId");

        setResponseClazz(ListCommunitiesByOrganizationIdRestResponse.class);
    }

    /**
     * Only calls the base hook; nothing specific to this request is done with the result.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
