/*
 * Request that sends a FaceRecStaticCommand to the face-recognition statistics API path; the init
 * block sets that path and GetFaceRecStatisticsRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.aclink.FaceRecStaticCommand
import com.taltevo.rest.aclink.GetFaceRecStatisticsRestResponse

class FaceRecStaticRequest(context: Context, command: FaceRecStaticCommand) : RestRequestBase(context, command) {

    init {
        setApi("/aclink/getFaceRecStatistics")
        setResponseClazz(GetFaceRecStatisticsRestResponse::class.java)
    }
}
