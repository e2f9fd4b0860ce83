/*
 * Sends an AclinkUpgradeCommand to /aclink/upgrateAuth and reads an UpgrateAuthRestResponse.
 * AclinkUpgradeVerifyRequest takes the same command type but reads a plain StringRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkUpgradeCommand;
import com.taltevo.rest.aclink.UpgrateAuthRestResponse;

public class AclinkUpgradeAuthRequest extends RestRequestBase {

    public AclinkUpgradeAuthRequest(Context context, AclinkUpgradeCommand request) {
        super(context, request);
        setApi("/aclink/upgrateAuth");

        setResponseClazz(UpgrateAuthRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is handled as for any RestRequestBase.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
