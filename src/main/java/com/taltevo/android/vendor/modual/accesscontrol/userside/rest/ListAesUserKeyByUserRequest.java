/*
 * Sends any command object to /aclink/listUserAuth, the same path as ListUserAuthRequest, and
 * decodes the reply as ListUserAuthRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListUserAuthRestResponse;

public class ListAesUserKeyByUserRequest extends RestRequestBase {

    public ListAesUserKeyByUserRequest(Context context, Object object) {
        super(context, object);
        setApi("/aclink/listUserAuth");
        setResponseClazz(ListUserAuthRestResponse.class);
    }
}
