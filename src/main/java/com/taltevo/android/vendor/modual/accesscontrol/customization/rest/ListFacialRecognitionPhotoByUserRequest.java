/*
 * Calls /aclink/listFacialRecognitionPhotoByUser with no command, through the context-only base
 * constructor, and reads a ListFacialRecognitionPhotoByUserRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;

public class ListFacialRecognitionPhotoByUserRequest extends RestRequestBase {
    public ListFacialRecognitionPhotoByUserRequest(Context context) {
        super(context);
        setApi("/aclink/listFacialRecognitionPhotoByUser");

        setResponseClazz(ListFacialRecognitionPhotoByUserRestResponse.class);
    }

    /**
     * Only calls the base hook; no extra work is done with the result.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
