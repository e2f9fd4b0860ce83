/*
 * Posts an AclinkRemoteOpenCommand to /aclink/remoteOpen and reads the reply as a
 * StringResultRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.message.client.StringResultRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenCommand;

public class AclinkRemoteOpenRequest extends RestRequestBase {

    public AclinkRemoteOpenRequest(Context context, AclinkRemoteOpenCommand request) {
        super(context, request);
        setApi("/aclink/remoteOpen");

        setResponseClazz(StringResultRestResponse.class);
    }

    /**
     * Only calls the base hook; this request does no extra work with its result.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
