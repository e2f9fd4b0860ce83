/*
 * Builds a REST request for /aclink/getAclinkMsgCmd and parses the reply as ActivingRestResponse.
 * Only a context is passed, so no command body is attached, and the result hook just defers to the
 * base class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ActivingRestResponse;

public class GetAclinkMsgCmdRequest extends RestRequestBase {
    public GetAclinkMsgCmdRequest(Context context) {
        super(context);

        setApi("/aclink/getAclinkMsgCmd");
        setResponseClazz(ActivingRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
