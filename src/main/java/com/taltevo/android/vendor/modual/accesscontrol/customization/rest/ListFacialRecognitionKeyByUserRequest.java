/*
 * Sends a ListFacialRecognitionKeyByUserCommand to /aclink/listFacialRecognitionKeyByUser and
 * reads the reply as a ListFacialRecognitionKeyByUserRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListFacialRecognitionKeyByUserCommand;
import com.taltevo.rest.aclink.ListFacialRecognitionKeyByUserRestResponse;

public class ListFacialRecognitionKeyByUserRequest extends RestRequestBase {
    public ListFacialRecognitionKeyByUserRequest(Context context, ListFacialRecognitionKeyByUserCommand request) {
        super(context, request);
        setApi("/aclink/listFacialRecognitionKeyByUser");

        setResponseClazz(ListFacialRecognitionKeyByUserRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is handled as the base class does.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
