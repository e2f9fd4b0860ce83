/*
 * Builds a REST call that sends a ListOrganizationCommunityCommand to /aclink/listDoorGroupNew and
 * parses a ListDoorGroupNewRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorGroupNewRestResponse;
import com.taltevo.rest.organization.ListOrganizationCommunityCommand;

public class ListOrganizationCommunityRequest extends RestRequestBase {

    public ListOrganizationCommunityRequest(Context context, ListOrganizationCommunityCommand request) {
        super(context, request);
	 // Same path and response type as ListDoorGroupNewRequest, but it sends a different command
	 // type.
	 setApi("/aclink/listDoorGroupNew");
        setResponseClazz(ListDoorGroupNewRestResponse.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
