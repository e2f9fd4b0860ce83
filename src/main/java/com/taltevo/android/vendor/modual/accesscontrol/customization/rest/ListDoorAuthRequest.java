/*
 * Sends a SearchDoorAuthCommand to the admin path /admin/aclink/listTempAuth and reads an
 * AclinkSearchDoorAuthRestResponse. It keeps the base result hook without overriding it.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.SearchDoorAuthCommand;
import com.taltevo.rest.aclink.admin.AclinkSearchDoorAuthRestResponse;

public class ListDoorAuthRequest extends RestRequestBase {

    public ListDoorAuthRequest(Context context, SearchDoorAuthCommand request) {
        super(context, request);
        setApi("/admin/aclink/listTempAuth");

        setResponseClazz(AclinkSearchDoorAuthRestResponse.class);
    }
}
