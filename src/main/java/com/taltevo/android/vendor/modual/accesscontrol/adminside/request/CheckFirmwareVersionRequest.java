/*
 * Builds a REST call that sends a CheckFirmwareVersion1Command to /aclink/checkFirmwareVersion,
 * and the base class parses the reply into a CheckFirmwareVersionRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp.CheckFirmwareVersion1Command;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.CheckFirmwareVersionRestResponse;

public class CheckFirmwareVersionRequest extends RestRequestBase {

    public CheckFirmwareVersionRequest(Context context, CheckFirmwareVersion1Command request) {
        super(context, request);
	 setApi("/aclink/checkFirmwareVersion");
        setResponseClazz(CheckFirmwareVersionRestResponse.class);

    }

    /**
     * Delegates straight to the base class, so result handling is entirely inherited.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
