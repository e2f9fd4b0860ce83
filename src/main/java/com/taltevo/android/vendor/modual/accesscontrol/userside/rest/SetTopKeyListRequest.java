/*
 * Sends a SetTopKeyListCommand to /aclink/setTopKeyList and decodes the reply as a
 * StringRestResponse. The constructor fixes both the path and the response type.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.aclink.SetTopKeyListCommand;

public class SetTopKeyListRequest extends RestRequestBase {

    public SetTopKeyListRequest(Context context, SetTopKeyListCommand cmd) {
        super(context, cmd);
        setApi("/aclink/setTopKeyList");
        setResponseClazz(StringRestResponse.class);
    }
}
