/*
 * Posts an AclinkMgmtCommand to /aclink/wifiMgmt and parses the reply as ActivingRestResponse; the
 * background-result override only calls the base class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkMgmtCommand;
import com.taltevo.rest.aclink.ActivingRestResponse;

public class WifiMgmtRequest extends RestRequestBase {

    public WifiMgmtRequest(Context context, AclinkMgmtCommand request) {
        super(context, request);
        setApi("/aclink/wifiMgmt");
        setResponseClazz(ActivingRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();;
    }
}
