/*
 * Builds a REST call that sends an UpdateDoorAccessNameCommand to /aclink/getDeviceNameUpdateCmd
 * and reads an ActivingRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.UpdateDoorAccessNameCommand;

public class UpdateDoorAccessNameRequest extends RestRequestBase {

    public UpdateDoorAccessNameRequest(Context context, UpdateDoorAccessNameCommand request) {
        super(context, request);

        // The path is the device-name command endpoint, not a path named after this class.
        setApi("/aclink/getDeviceNameUpdateCmd");
        setResponseClazz(ActivingRestResponse.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }


}
