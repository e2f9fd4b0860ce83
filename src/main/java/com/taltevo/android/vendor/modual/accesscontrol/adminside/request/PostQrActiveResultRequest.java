/*
 * Builds a REST call that sends a PostQrActiveResultCommand to /aclink/postQrActiveResult and
 * reads a PostQrActiveResultRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.PostQrActiveResultCommand;
import com.taltevo.rest.aclink.PostQrActiveResultRestResponse;

public class PostQrActiveResultRequest extends RestRequestBase {

    public PostQrActiveResultRequest(Context context, PostQrActiveResultCommand request) {
        super(context, request);
	 // Result handling is left to the base class, because this class has no override.
	 setApi("/aclink/postQrActiveResult");
        setResponseClazz(PostQrActiveResultRestResponse.class);

    }

}
