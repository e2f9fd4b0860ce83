/*
 * Wraps an AclinkRemoteOpenByHardwareIdCommand into a call to /aclink/remoteOpenByHardwareId. The
 * reply is read as a StringResultRestResponse, the same reply type AclinkRemoteOpenRequest uses.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.message.client.StringResultRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenByHardwareIdCommand;

public class AclinkRemoteOpenByHardwareIdRequest extends RestRequestBase {

    public AclinkRemoteOpenByHardwareIdRequest(Context context, AclinkRemoteOpenByHardwareIdCommand request) {
        super(context, request);
        setApi("/aclink/remoteOpenByHardwareId");

        setResponseClazz(StringResultRestResponse.class);
    }

    /**
     * Adds nothing of its own: it only defers to the base result handling.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
