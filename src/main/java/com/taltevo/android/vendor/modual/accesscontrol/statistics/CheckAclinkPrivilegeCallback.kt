/*
 * Feeds the result of a privilege-check REST request into the LiveData passed in. Success posts
 * the server response, an error posts a new response holding the code and description, and state
 * changes are ignored.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

class CheckAclinkPrivilegeCallback(private val data: MutableLiveData<RestResponseBase>):
    RestCallback {
    override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {

    }

    override fun onRestError(request: RestRequestBase, errorCode: Int, errDesc: String): Boolean {
        // Failure reaches observers through the same LiveData as success, told apart only by
        // errorCode and errorDescription.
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
