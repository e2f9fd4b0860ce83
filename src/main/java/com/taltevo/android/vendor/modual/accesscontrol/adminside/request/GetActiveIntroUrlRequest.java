/*
 * Builds a REST call to /aclink/getActiveIntroUrl that expects a StringRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

public class GetActiveIntroUrlRequest extends RestRequestBase {

    public GetActiveIntroUrlRequest(Context context) {
        // Uses the constructor without a command object, since this call takes no parameters.
        super(context);
	 setApi("/aclink/getActiveIntroUrl");
        setResponseClazz(StringRestResponse.class);

    }



}
