/*
 * Sends a DoorAccessActivedCommand to /aclink/active and reads the reply as a
 * QueryMessagesRestResponse. QueryDoorMessageRequest uses that same reply type for
 * /aclink/queryMessages.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.QueryMessagesRestResponse;

public class DoorAccessActivedRequest extends RestRequestBase {

    public DoorAccessActivedRequest(Context context, DoorAccessActivedCommand request) {
        super(context, request);
        setApi("/aclink/active");

        setResponseClazz(QueryMessagesRestResponse.class);
    }

    /**
     * Only calls the base hook; no extra work is done with the result.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
