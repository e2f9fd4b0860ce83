/*
 * Posts a CreateDoorVisitorCommand to /aclink/createDoorVistor and reads the reply only as the
 * generic RestResponseBase.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorVisitorCommand;

public class CreateDoorVistorRequest extends RestRequestBase {
    public CreateDoorVistorRequest(Context context, CreateDoorVisitorCommand request) {
        super(context, request);
        setApi("/aclink/createDoorVistor");

        setResponseClazz(RestResponseBase.class);
    }

    /**
     * Only calls the base hook, so the result is treated as for any RestRequestBase.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
