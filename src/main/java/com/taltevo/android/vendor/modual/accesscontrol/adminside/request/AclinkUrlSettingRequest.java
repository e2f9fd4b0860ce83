/*
 * Builds a REST call that sends an AclinkUrlSettingCommand to /aclink/getSocketUrlMgmtCmd and
 * reads the reply as an ActivingRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkUrlSettingCommand;
import com.taltevo.rest.aclink.ActivingRestResponse;

public class AclinkUrlSettingRequest extends RestRequestBase {

    public AclinkUrlSettingRequest(Context context, AclinkUrlSettingCommand request) {
        super(context, request);
	 setApi("/aclink/getSocketUrlMgmtCmd");
        setResponseClazz(ActivingRestResponse.class);

    }

    /**
     * This override only calls the base class and adds no behaviour of its own.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
