/*
 * Sends a ListDoorAuthCommand to /aclink/listAuthHistory and reads a ListAuthHistoryRestResponse,
 * using the same command type as AclinkQueryLogRequest.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.rest.aclink.ListDoorAuthCommand;

public class ListAuthHistoryRequest extends RestRequestBase {
    public ListAuthHistoryRequest(Context context, ListDoorAuthCommand request) {
        super(context, request);
        setApi("/aclink/listAuthHistory");

        setResponseClazz(ListAuthHistoryRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is handled as for any RestRequestBase.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
