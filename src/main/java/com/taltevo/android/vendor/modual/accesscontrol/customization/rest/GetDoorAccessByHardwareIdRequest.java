/*
 * Sends a GetDoorAccessByHardwareIdCommand to /aclink/getDoorAccessByHardwareId and reads the
 * reply as a GetDoorAccessByHardwareIdRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdCommand;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdRestResponse;

public class GetDoorAccessByHardwareIdRequest extends RestRequestBase {

    public GetDoorAccessByHardwareIdRequest(Context context, GetDoorAccessByHardwareIdCommand request) {
        super(context, request);
        setApi("/aclink/getDoorAccessByHardwareId");

        setResponseClazz(GetDoorAccessByHardwareIdRestResponse.class);
    }

    /**
     * Only calls the base hook; this request does nothing further with its result.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
