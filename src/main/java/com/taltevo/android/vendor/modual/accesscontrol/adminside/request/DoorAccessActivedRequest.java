/*
 * Builds a REST call that sends a DoorAccessActivedCommand to /aclink/activeV2 and parses a
 * QueryMessagesRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.QueryMessagesRestResponse;

public class DoorAccessActivedRequest extends RestRequestBase {

    public DoorAccessActivedRequest(Context context, DoorAccessActivedCommand request) {
        super(context, request);

        // The path is shared with DoorAccessActiveV2Request, so changing it here alone makes the
        // two diverge.
        setApi("/aclink/activeV2");

        setResponseClazz(QueryMessagesRestResponse.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
