/*
 * Request that sends an AppDoorOpenStaticCommand to the door-open statistics API path; the init
 * block sets that path and GetDoorOpenStatisticsRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.rest.aclink.GetDoorOpenStatisticsRestResponse

class AppDoorOpenStaticRequest(context: Context, command: AppDoorOpenStaticCommand) : RestRequestBase(context, command) {

    init {
        setApi("/aclink/getDoorOpenStatistics")
        setResponseClazz(GetDoorOpenStatisticsRestResponse::class.java)
    }
}
