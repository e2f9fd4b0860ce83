/*
 * Builds a REST call that sends a GetDoorAccessByIdCommand to /aclink/getDoorAccessInfo and parses
 * the reply as a ListDoorGroupNewRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.GetDoorAccessByIdCommand;
import com.taltevo.rest.aclink.ListDoorGroupNewRestResponse;

public class GetDoorAccessByIdRequest extends RestRequestBase {

    public GetDoorAccessByIdRequest(Context context, GetDoorAccessByIdCommand request) {
        super(context, request);
	 setApi("/aclink/getDoorAccessInfo");
        // Uses the same response type as the door group list requests.
        setResponseClazz(ListDoorGroupNewRestResponse.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
