/*
 * Sends an AclinkDeleteByIdCommand to /aclink/deleteDoorAuth and reads the reply only as the
 * generic RestResponseBase.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkDeleteByIdCommand;

public class DeleteDoorAuthRequest extends RestRequestBase {


    public DeleteDoorAuthRequest(Context context, AclinkDeleteByIdCommand cmd) {
        super(context, cmd);
        setApi("/aclink/deleteDoorAuth");

        setResponseClazz(RestResponseBase.class);
    }


    /**
     * Only calls the base hook; this request adds no handling of its own.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
