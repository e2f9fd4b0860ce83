/*
 * Posts a CreateDoorAuthCommand to /aclink/createAuth. The reply is read only as RestResponseBase,
 * so no response class specific to this endpoint is parsed.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorAuthCommand;

public class CreateDoorAuthRequest extends RestRequestBase {
    public CreateDoorAuthRequest(Context context, CreateDoorAuthCommand request) {
        super(context, request);
        setApi("/aclink/createAuth");

        setResponseClazz(RestResponseBase.class);
    }

    /**
     * Only calls the base hook; no extra result handling is done here.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
