/*
 * Sends a ListLocalServerByOrgCommand to /aclink/listLocalServerByOrg and reads the reply as a
 * ListLocalServerByOrgRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListLocalServerByOrgCommand;
import com.taltevo.rest.aclink.ListLocalServerByOrgRestResponse;

public class ListLocalServerByOrgRequest extends RestRequestBase {

    public ListLocalServerByOrgRequest(Context context, ListLocalServerByOrgCommand request) {
        super(context, request);
        setApi("/aclink/listLocalServerByOrg");

        setResponseClazz(ListLocalServerByOrgRestResponse.class);
    }

    /**
     * Only calls the base hook, so the result is handled exactly as for any RestRequestBase.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
