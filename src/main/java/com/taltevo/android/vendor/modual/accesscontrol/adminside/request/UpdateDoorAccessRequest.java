/*
 * Builds a REST call that sends an UpdateDoorAccessCommand to /aclink/updateDoorAccess and parses
 * the reply into the plain RestResponseBase.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.UpdateDoorAccessCommand;

public class UpdateDoorAccessRequest extends RestRequestBase {

    public UpdateDoorAccessRequest(Context context, UpdateDoorAccessCommand request) {
        super(context, request);
	 setApi("/aclink/updateDoorAccess");
        // Only the base response fields come back, so callers get no typed payload.
        setResponseClazz(RestResponseBase.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
