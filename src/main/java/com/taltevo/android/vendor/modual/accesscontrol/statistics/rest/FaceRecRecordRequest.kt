/*
 * Request that sends a FaceRecRecordCommand to the face-recognition record API path; the init
 * block sets that path and GetFaceRecRecordRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.aclink.FaceRecRecordCommand
import com.taltevo.rest.aclink.GetFaceRecRecordRestResponse

class FaceRecRecordRequest(context: Context, command: FaceRecRecordCommand) : RestRequestBase(context, command) {

    init {
        setApi("/aclink/getFaceRecRecord")
        setResponseClazz(GetFaceRecRecordRestResponse::class.java)
    }
}
