/*
 * Builds a REST call that sends an AclinkMgmtCommand to /aclink/getWifiMgmtCmd and reads an
 * ActivingRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkMgmtCommand;
import com.taltevo.rest.aclink.ActivingRestResponse;

public class GetWifiMgmtRequest extends RestRequestBase {

    public GetWifiMgmtRequest(Context context, AclinkMgmtCommand request) {
        super(context, request);
	 setApi("/aclink/getWifiMgmtCmd");
        // Uses the same response class as the URL setting and device name requests.
        setResponseClazz(ActivingRestResponse.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
