/*
 * Sends a GetPrivatePolicyCommand to /aclink/getPrivatePolicy and reads a StringRestResponse.
 * Unlike most requests here, it keeps the base result hook without overriding it.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.aclink.GetPrivatePolicyCommand;

public class GetPrivatePolicyRequest extends RestRequestBase {
    public GetPrivatePolicyRequest(Context context, GetPrivatePolicyCommand request) {
        super(context, request);
        setApi("/aclink/getPrivatePolicy");

        setResponseClazz(StringRestResponse.class);
    }
}
