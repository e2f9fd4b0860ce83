/*
 * Sends a ListDoorAccessByGroupIdCommand to /aclink/listDoorAccessByGroupId and reads the reply as
 * a ListDoorAccessByGroupIdRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessByGroupIdCommand;
import com.taltevo.rest.aclink.ListDoorAccessByGroupIdRestResponse;

public class ListDoorAccessByGroupIdRequest extends RestRequestBase {
    public ListDoorAccessByGroupIdRequest(Context context, ListDoorAccessByGroupIdCommand request) {
        super(context, request);
        setApi("/aclink/listDoorAccessByGroupId");

        setResponseClazz(ListDoorAccessByGroupIdRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is handled exactly as the base class does.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
