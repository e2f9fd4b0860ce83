/*
 * Request that sends a CheckAclinkPrivilegeCommand to the privilege-check API path; the init block
 * sets that path and StringRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse
import com.taltevo.rest.aclink.CheckAclinkPrivilegeCommand

class CheckAclinkPrivilegeRequest(context: Context, command: CheckAclinkPrivilegeCommand) : RestRequestBase(context, command) {

    init {
        setApi("/aclink/checkAclinkPrivilege")
        setResponseClazz(StringRestResponse::class.java)
    }
}
