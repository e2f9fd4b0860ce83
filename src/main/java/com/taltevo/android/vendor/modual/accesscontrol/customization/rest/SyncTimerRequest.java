/*
 * Wraps an AclinkSyncTimerCommand as a REST request to /aclink/syncTimer, with the reply parsed as
 * SyncTimerRestResponse; the background-result hook only defers to the base class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkSyncTimerCommand;
import com.taltevo.rest.aclink.SyncTimerRestResponse;

public class SyncTimerRequest extends RestRequestBase {

    public SyncTimerRequest(Context context, AclinkSyncTimerCommand request) {
        super(context, request);
        setApi("/aclink/syncTimer");
        setResponseClazz(SyncTimerRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();;
    }
}
