/*
 * Thin ViewModel holding no state: it forwards a door access group listing request for an owner id
 * and type to DataRepository and returns that LiveData unchanged.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

internal class AccessControlViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Nothing is cached here, so every call goes to DataRepository again.
     */
    fun listDoorAccessGroup(context: Context, ownerId: Long, ownerType: Byte): MutableLiveData<RestResponseBase> {
        return DataRepository.listDoorAccessGroup(context, ownerId, ownerType)
    }

}
