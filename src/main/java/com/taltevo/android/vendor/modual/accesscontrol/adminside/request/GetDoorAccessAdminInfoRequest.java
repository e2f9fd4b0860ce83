/*
 * Builds a REST call that sends a GetDoorAccessAdminInfoCommand to /aclink/getDoorAccessAdminInfo,
 * and the base class parses the reply into a GetDoorAccessAdminInfoRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp.GetDoorAccessAdminInfoCommand;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.GetDoorAccessAdminInfoRestResponse;

public class GetDoorAccessAdminInfoRequest extends RestRequestBase {

    public GetDoorAccessAdminInfoRequest(Context context, GetDoorAccessAdminInfoCommand request) {
        super(context, request);
	 setApi("/aclink/getDoorAccessAdminInfo");
        setResponseClazz(GetDoorAccessAdminInfoRestResponse.class);

    }

    /**
     * Adds nothing and defers entirely to the base class.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
