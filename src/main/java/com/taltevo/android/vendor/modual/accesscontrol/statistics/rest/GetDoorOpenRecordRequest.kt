/*
 * Request that sends an AclinkQueryLogCommand to the door-open record API path; the init block
 * sets that path and the admin AclinkQueryLogsRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.aclink.AclinkQueryLogCommand
import com.taltevo.rest.aclink.admin.AclinkQueryLogsRestResponse

class GetDoorOpenRecordRequest(context: Context, command: AclinkQueryLogCommand) : RestRequestBase(context, command) {

    init {
        setApi("/aclink/getDoorOpenRecord")
        setResponseClazz(AclinkQueryLogsRestResponse::class.java)
    }
}
