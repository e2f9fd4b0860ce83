/*
 * Builds a REST call that sends a DoorAccessActivedCommand to /aclink/activeV2 and reads a
 * QueryMessagesRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.QueryMessagesRestResponse;

public class DoorAccessActiveV2Request extends RestRequestBase {

    public DoorAccessActiveV2Request(Context context, DoorAccessActivedCommand request) {
        super(context, request);

        // Same endpoint, command type and response class as DoorAccessActivedRequest.
        setApi("/aclink/activeV2");

        setResponseClazz(QueryMessagesRestResponse.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
