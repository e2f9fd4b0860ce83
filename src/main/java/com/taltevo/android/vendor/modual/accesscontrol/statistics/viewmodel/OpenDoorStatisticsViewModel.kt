/*
 * Holds a door-opening statistics command in LiveData and derives every statistic from one shared
 * server response. The command feeds a switchMap that asks DataRepository for a RestResponseBase.
 * Each public getter switch-maps that response into one value: the total count, the authorization
 * totals, the method counts or the per-time data. Calling setCmd starts a new request, and every
 * chain that is being observed then updates. Initializers run in declaration order, so the command
 * is stored before the response chain is built.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.rest.aclink.TimeAxisType

class OpenDoorStatisticsViewModel(
        application: Application,
        cmd: AppDoorOpenStaticCommand) :
        AndroidViewModel(application) {

    /**
     * The current command. The request chain reads it, and so do getTimeAxisType and getTimeStamp.
     */
    private val mCmdLiveData = MutableLiveData<AppDoorOpenStaticCommand>()

    init {
        mCmdLiveData.value = cmd
    }

    /**
     * This placeholder is replaced by the second init block before construction ends, so the
     * getters always switch-map over the live request chain.
     */
    private var restResponseBase: LiveData<RestResponseBase> = MutableLiveData<RestResponseBase>()

    /**
     * switchMap drops the previous repository LiveData when a new command arrives, so only the
     * latest command's response reaches the getters.
     */
    private fun appDoorOpenStatic(): LiveData<RestResponseBase> {
        return Transformations.switchMap(mCmdLiveData) {cmd ->
            DataRepository.appDoorOpenStatic(getApplication(), cmd)
        }
    }

    init {
        restResponseBase = appDoorOpenStatic()
    }

    /**
     * Each call builds a new LiveData over the shared response, and it emits only while something
     * observes it.
     */
    fun getOpenDoorTotalCount(): LiveData<Long> {
        return Transformations.switchMap(restResponseBase) {restResponseBase ->
            DataRepository.getTotal(restResponseBase)
        }
    }

    fun getOpenDoorAuthTotalCount(): LiveData<Array<Long>> {
        return Transformations.switchMap(restResponseBase) {restResponseBase ->
            DataRepository.getAuthTotal(restResponseBase) as LiveData<Array<Long>>
        }
    }

    fun getOpenDoorMethodCount(): LiveData<Array<Long>> {
        return Transformations.switchMap(restResponseBase) { restResponseBase ->
            DataRepository.getOpenDoorMethodCount(restResponseBase) as LiveData<Array<Long>>
        }
    }

    fun getOpenDoorDataByTime(): LiveData<SparseArray<List<DoorStatisticByTimeDTO>>> {
        return Transformations.switchMap(restResponseBase){restResponseBase ->
            DataRepository.getOpenDoorDataByTime(restResponseBase)
        }
    }

    /**
     * setValue must run on the main thread. The new command re-runs the repository request through
     * appDoorOpenStatic.
     */
    fun setCmd(cmd: AppDoorOpenStaticCommand) {
        mCmdLiveData.value = cmd
    }

    /**
     * The PER_DAY code is returned only when the LiveData holds no command.
     */
    fun getTimeAxisType(): Byte {
        mCmdLiveData.value?.run {
            return this.timeAxisType
        }
        return TimeAxisType.PER_DAY.code
    }

    /**
     * Returns the current wall-clock time in milliseconds when there is no command or the
     * command's timeStamp is null.
     */
    fun getTimeStamp(): Long {
        mCmdLiveData.value?.run {
            return this.timeStamp ?: System.currentTimeMillis()
        }
        return System.currentTimeMillis()
    }

}
