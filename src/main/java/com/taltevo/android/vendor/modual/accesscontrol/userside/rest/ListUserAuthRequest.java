/*
 * Calls /aclink/listUserAuth without a command object and decodes the reply as
 * ListUserAuthRestResponse. Its background-result hook only defers to the base request.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListUserAuthRestResponse;

public class ListUserAuthRequest extends RestRequestBase {

    public ListUserAuthRequest(Context context) {
        super(context);
        setApi("/aclink/listUserAuth");
        setResponseClazz(ListUserAuthRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
