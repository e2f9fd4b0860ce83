/*
 * Sends a GetShortMessageCommand to /aclink/getShortMessages and reads the reply as a
 * GetShortMessagesRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.GetShortMessageCommand;
import com.taltevo.rest.aclink.GetShortMessagesRestResponse;

public class GetShortMessagesRequest extends RestRequestBase {

    public GetShortMessagesRequest(Context context, GetShortMessageCommand request) {
        super(context, request);
        setApi("/aclink/getShortMessages");

        setResponseClazz(GetShortMessagesRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is handled as the base class does.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
