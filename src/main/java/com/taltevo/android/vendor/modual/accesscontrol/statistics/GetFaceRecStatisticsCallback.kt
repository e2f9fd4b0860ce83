/*
 * Passes the outcome of a face recognition statistics request to the LiveData passed in. Success
 * posts the received response, which the DataRepository enter and leave helpers can unpack, and
 * failure posts a substitute response.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

class GetFaceRecStatisticsCallback(private val data: MutableLiveData<RestResponseBase>):
    RestCallback {
    override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {

    }

    override fun onRestError(request: RestRequestBase, errorCode: Int, errDesc: String): Boolean {
        // A plain RestResponseBase carrying only code and text, so the DataRepository helpers fall
        // back or post nothing for it.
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
