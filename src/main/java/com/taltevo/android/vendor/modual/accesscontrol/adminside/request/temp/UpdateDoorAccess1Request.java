/*
 * Builds a REST request that sends an UpdateDoorAccess1Command to /aclink/updateDoorAccess and
 * parses the reply as a plain RestResponseBase; the background-result hook only defers to the base
 * class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

public class UpdateDoorAccess1Request extends RestRequestBase {
    public UpdateDoorAccess1Request(Context context, UpdateDoorAccess1Command command) {
        super(context, command);

        setApi("/aclink/updateDoorAccess");
        setResponseClazz(RestResponseBase.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
