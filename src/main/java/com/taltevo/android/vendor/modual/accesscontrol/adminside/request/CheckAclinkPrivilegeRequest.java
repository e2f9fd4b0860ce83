/*
 * Builds a REST call that sends a CheckAclinkPrivilegeCommand to /aclink/checkMgmtAuth and expects
 * a StringRestResponse back.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.aclink.CheckAclinkPrivilegeCommand;

public class CheckAclinkPrivilegeRequest extends RestRequestBase {

    public CheckAclinkPrivilegeRequest(Context context, CheckAclinkPrivilegeCommand request) {
        super(context, request);

        setApi("/aclink/checkMgmtAuth");

        // The response class tells the base class what type to parse the reply into.
        setResponseClazz(StringRestResponse.class);

    }



}
