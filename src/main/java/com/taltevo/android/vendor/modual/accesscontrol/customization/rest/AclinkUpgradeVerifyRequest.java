/*
 * Sends an AclinkUpgradeCommand to /aclink/upgrateVerify and reads the reply as a
 * StringRestResponse rather than a typed payload.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.aclink.AclinkUpgradeCommand;

public class AclinkUpgradeVerifyRequest extends RestRequestBase {

    public AclinkUpgradeVerifyRequest(Context context, AclinkUpgradeCommand request) {
        super(context, request);
        setApi("/aclink/upgrateVerify");

        setResponseClazz(StringRestResponse.class);
    }

    /**
     * Only calls the base hook; nothing specific to this request is done with the result.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
