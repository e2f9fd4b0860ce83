/*
 * Sends a ListDoorAccessGroupCommand to /aclink/listDoorAccessGroup and reads the reply as a
 * ListDoorAccessGroupRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessGroupCommand;
import com.taltevo.rest.aclink.ListDoorAccessGroupRestResponse;

public class ListDoorAccessGroupRequest extends RestRequestBase {

    public ListDoorAccessGroupRequest(Context context, ListDoorAccessGroupCommand request) {
        super(context, request);
        setApi("/aclink/listDoorAccessGroup");

        setResponseClazz(ListDoorAccessGroupRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is treated as for any RestRequestBase.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
