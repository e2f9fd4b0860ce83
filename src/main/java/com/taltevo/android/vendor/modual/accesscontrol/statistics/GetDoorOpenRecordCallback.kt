/*
 * Routes a door-open record request's outcome into the LiveData given at construction. Success
 * posts the server's response as received, while an error is wrapped in a new response carrying
 * code and description. State changes are not handled.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

class GetDoorOpenRecordCallback(private val data: MutableLiveData<RestResponseBase>):
    RestCallback {
    override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {

    }

    override fun onRestError(request: RestRequestBase, errorCode: Int, errDesc: String): Boolean {
        // The built response carries only errorCode and errorDescription, so observers see failure
        // through the same LiveData as success.
        val response = RestResponseBase()
        response.errorCode = errorCode
        response.errorDescription = errDesc
        data.postValue(response)
        return false
    }

    override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
        data.postValue(response)
        return false
    }
}
