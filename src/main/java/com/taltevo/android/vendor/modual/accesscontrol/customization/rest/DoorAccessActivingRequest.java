/*
 * Sends a DoorAccessActivingCommand to /aclink/activing and reads the reply as an
 * ActivingRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorAccessActivingCommand;

public class DoorAccessActivingRequest extends RestRequestBase {

    public DoorAccessActivingRequest(Context context, DoorAccessActivingCommand request) {
        super(context, request);
        setApi("/aclink/activing");

        setResponseClazz(ActivingRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is handled exactly as for any RestRequestBase.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
