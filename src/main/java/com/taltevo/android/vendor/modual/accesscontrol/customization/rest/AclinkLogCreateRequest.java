/*
 * Builds a request that posts an AclinkLogCreateCommand to /aclink/createAclinkLog and reads the
 * reply as a CreateAclinkLogRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkLogCreateCommand;
import com.taltevo.rest.aclink.CreateAclinkLogRestResponse;

public class AclinkLogCreateRequest extends RestRequestBase {

    public AclinkLogCreateRequest(Context context, AclinkLogCreateCommand request) {
        super(context, request);
        setApi("/aclink/createAclinkLog");

        setResponseClazz(CreateAclinkLogRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is handled exactly as it is for any RestRequestBase.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
