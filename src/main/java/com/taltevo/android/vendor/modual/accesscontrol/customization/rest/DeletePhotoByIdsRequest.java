/*
 * Sends a DeletePhotoByIdCommand to /aclink/deletePhotoByIds and reads the reply only as
 * RestResponseBase, with no endpoint-specific payload type.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DeletePhotoByIdCommand;

public class DeletePhotoByIdsRequest extends RestRequestBase {
    public DeletePhotoByIdsRequest(Context context, DeletePhotoByIdCommand request) {
        super(context, request);
        setApi("/aclink/deletePhotoByIds");

        setResponseClazz(RestResponseBase.class);
    }

    /**
     * Only calls the base hook, so the result is handled as the base class does.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
