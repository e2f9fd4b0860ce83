/*
 * Sends a ListAdminAesUserKeyCommand to /aclink/listAdminAesUserKey and reads a
 * ListAdminAesUserKeyRestResponse. It uses a different command and reply from the per-user
 * ListAesUserKeyRequest.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListAdminAesUserKeyCommand;
import com.taltevo.rest.aclink.ListAdminAesUserKeyRestResponse;

public class ListAdminAesUserKeyRequest extends RestRequestBase {

    public ListAdminAesUserKeyRequest(Context context, ListAdminAesUserKeyCommand request) {
        super(context, request);
        setApi("/aclink/listAdminAesUserKey");

        setResponseClazz(ListAdminAesUserKeyRestResponse.class);
    }

    /**
     * Only calls the base hook; no result handling is added here.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
