/*
 * Sends a QueryDoorMessageCommand to /aclink/queryMessages and reads a QueryMessagesRestResponse,
 * the same reply type DoorAccessActivedRequest uses for /aclink/active.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.QueryDoorMessageCommand;
import com.taltevo.rest.aclink.QueryMessagesRestResponse;

public class QueryDoorMessageRequest extends RestRequestBase {

    public QueryDoorMessageRequest(Context context, QueryDoorMessageCommand request) {
        super(context, request);
        setApi("/aclink/queryMessages");

        setResponseClazz(QueryMessagesRestResponse.class);
    }

    /**
     * Only calls the base hook; this request adds no result handling.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
