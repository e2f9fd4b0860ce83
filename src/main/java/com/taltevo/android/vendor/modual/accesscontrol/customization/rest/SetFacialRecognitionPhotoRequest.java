/*
 * Posts a SetFacialRecognitionPhotoCommand to /aclink/setFacialRecognitionPhoto and reads the
 * reply only as the generic RestResponseBase, with no typed payload.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.SetFacialRecognitionPhotoCommand;

public class SetFacialRecognitionPhotoRequest extends RestRequestBase {
    public SetFacialRecognitionPhotoRequest(Context context, SetFacialRecognitionPhotoCommand request) {
        super(context, request);
        setApi("/aclink/setFacialRecognitionPhoto");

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
