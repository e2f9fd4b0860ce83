/*
 * Stateless ViewModel that passes a door opening record query to DataRepository and returns that
 * LiveData unchanged for the caller to observe.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

internal class OpenDoorRecordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * doorId, authId, openType, searchKey and anchorId may be null and are forwarded as given,
     * while the owner fields and time range are required.
     */
    fun getDoorOpenRecord(context: Context, ownerId: Long, ownerType: Byte, doorId: Long?, authId: Long?, openType: Byte?,
                         startTime: Long, endTime: Long, searchKey: String?, anchorId: Long?): MutableLiveData<RestResponseBase> {
        return DataRepository.getDoorOpenRecord(context, ownerId, ownerType, doorId, authId, openType, startTime, endTime,
                searchKey, anchorId)
    }

}
