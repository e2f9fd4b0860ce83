/*
 * Stateless ViewModel that forwards a paged query of face recognition records to DataRepository
 * and returns that LiveData unchanged for the caller to observe.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

internal class FaceRecRecordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * doorId, accessType, searchKey and anchorId may be null and are passed through as given, in
     * the same order DataRepository takes them.
     */
    fun getFaceRecRecord(context: Context, ownerId: Long, ownerType: Byte, doorId: Long?, accessType: Byte?, startTime: Long,
                         endTime: Long, pageNum: Byte, searchKey: String?, anchorId: Long?): MutableLiveData<RestResponseBase> {
        return DataRepository.getFaceRecRecord(context, ownerId, ownerType, doorId, accessType, startTime, endTime, pageNum,
                searchKey, anchorId)

    }

}
