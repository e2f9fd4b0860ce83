/*
 * Keeps the current face recognition statistics command in LiveData and chains switchMap
 * transformations from it. Each new command re-runs DataRepository.getFaceRecStatistics, and the
 * leave total, auth type counts and per-time data are all derived again from that response. No
 * request runs until one of the getter results has an active observer.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel

import android.app.Application
import android.content.Context
import android.util.SparseArray

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.rest.aclink.FaceRecStaticCommand
import com.taltevo.rest.aclink.TimeAxisType

class LeaveStatisticsViewModel(application: Application, cmd: FaceRecStaticCommand) : AndroidViewModel(application) {

    /**
     * Placeholder that init swaps for the switchMap chain the getters depend on.
     */
    private var restResponseBase: LiveData<RestResponseBase> = MutableLiveData()
    private var mCmdLiveData = MutableLiveData<FaceRecStaticCommand>()


    /**
     * mCmdLiveData is already initialized here because field initializers run before this block.
     */
    init {
        mCmdLiveData.value = cmd
        restResponseBase = getFaceRecStatistics()
    }

    private fun getFaceRecStatistics(): LiveData<RestResponseBase> {
        return Transformations.switchMap(mCmdLiveData) { cmd ->
            val context: Context = getApplication()
            DataRepository.getFaceRecStatistics(context, cmd)
        }
    }

    /**
     * A new LiveData is made per call, so keep and observe one instance.
     */
    fun getLeaveTotal(): LiveData<Long> {
        return Transformations.switchMap(restResponseBase) { restResponseBase ->
            DataRepository.getLeaveTotal(restResponseBase)
        }
    }

    fun getLeaveAuthTypeCount(): LiveData<Array<Long>> {
        return Transformations.switchMap(restResponseBase) { restResponseBase ->
            DataRepository.getLeaveAuthTypeCount(restResponseBase) as LiveData<Array<Long>>
        }
    }

    fun getLeaveDataByTime(): LiveData<SparseArray<List<DoorStatisticByTimeDTO>>> {
        return Transformations.switchMap(restResponseBase) { restResponseBase ->
            DataRepository.getLeaveDataByTime(restResponseBase)
        }
    }

    /**
     * setValue requires the main thread; switchMap drops the old response source and active
     * observers get the new request's result.
     */
    fun setCmd(cmd: FaceRecStaticCommand) {
        mCmdLiveData.value = cmd
    }

    /**
     * Returns the PER_DAY code when no command has been set.
     */
    fun getTimeAxisType(): Byte {
        return if (mCmdLiveData.value != null) {
            mCmdLiveData.value!!.timeAxisType
        } else {
            TimeAxisType.PER_DAY.code
        }
    }

    /**
     * Uses the current time in milliseconds when there is no command or its timeStamp is null.
     */
    fun getTimeStamp(): Long {
        return if (mCmdLiveData.value != null && mCmdLiveData.value!!.timeStamp != null) {
            mCmdLiveData.value!!.timeStamp!!
        } else {
            System.currentTimeMillis()
        }
    }

}
