/*
 * Calls /aclink/getPhotoSyncResult without a command object and decodes the reply as
 * GetPhotoSyncResultRestResponse. The background-result hook only defers to the base request.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.GetPhotoSyncResultRestResponse;

public class GetPhotoSyncResultRequest extends RestRequestBase {
    public GetPhotoSyncResultRequest(Context context) {
        super(context);
        setApi("/aclink/getPhotoSyncResult");
        setResponseClazz(GetPhotoSyncResultRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
