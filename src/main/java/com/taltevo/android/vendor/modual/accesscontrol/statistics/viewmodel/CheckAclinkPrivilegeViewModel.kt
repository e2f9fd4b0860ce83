/*
 * Stateless ViewModel that passes an owner id to DataRepository.checkAclinkPrivilege and hands
 * back the LiveData it returns, so the caller observes the result itself.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

internal class CheckAclinkPrivilegeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Nothing is cached, so every call goes back to DataRepository.
     */
    fun checkAclinkPrivilege(context: Context, ownerId: Long): MutableLiveData<RestResponseBase> {
        return DataRepository.checkAclinkPrivilege(context, ownerId)
    }

}
