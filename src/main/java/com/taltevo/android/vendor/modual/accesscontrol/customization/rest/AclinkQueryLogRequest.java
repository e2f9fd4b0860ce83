/*
 * Sends a ListDoorAuthCommand to /aclink/queryLogsByUserId and expects an
 * AclinkQueryLogsRestResponse. ListAuthHistoryRequest builds from the same command type, so
 * changing that command affects both calls.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAuthCommand;
import com.taltevo.rest.aclink.admin.AclinkQueryLogsRestResponse;

public class AclinkQueryLogRequest extends RestRequestBase {
    public AclinkQueryLogRequest(Context context, ListDoorAuthCommand request) {
        super(context, request);
        setApi("/aclink/queryLogsByUserId");

        setResponseClazz(AclinkQueryLogsRestResponse.class);
    }
}
