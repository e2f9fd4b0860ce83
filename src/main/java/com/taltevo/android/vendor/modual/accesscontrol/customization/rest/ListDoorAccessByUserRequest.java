/*
 * Sends a ListDoorAccessByUserCommand to /aclink/listDoorAccessByUser and reads the reply as a
 * ListDoorAccessByUserRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessByUserCommand;
import com.taltevo.rest.aclink.ListDoorAccessByUserRestResponse;

public class ListDoorAccessByUserRequest extends RestRequestBase {
    public ListDoorAccessByUserRequest(Context context, ListDoorAccessByUserCommand request) {
        super(context, request);
        setApi("/aclink/listDoorAccessByUser");

        setResponseClazz(ListDoorAccessByUserRestResponse.class);
    }

    /**
     * Only calls the base hook; this request adds no handling of its own.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
