/*
 * Sends a GetUserKeyInfoCommand to /aclink/getUserKeyInfo and decodes the reply as
 * GetUserKeyInfoRestResponse. The path and response type are fixed in the constructor, and the
 * background-result hook defers to the base class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.GetUserKeyInfoCommand;
import com.taltevo.rest.aclink.GetUserKeyInfoRestResponse;

public class GetUserKeyInfoRequest extends RestRequestBase {
    public GetUserKeyInfoRequest(Context context, GetUserKeyInfoCommand cmd) {
        super(context, cmd);
        setApi("/aclink/getUserKeyInfo");
        setResponseClazz(GetUserKeyInfoRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
