/*
 * Wraps the access-control statistics REST calls and unpacks their responses into LiveData for the
 * UI layer. Each request method builds or takes a command and binds one of the callback classes to
 * a fresh MutableLiveData. It then queues the call with RestRequestManager and returns that
 * LiveData at once, before any result exists. The total, count and by-time helpers take a response
 * an observer has received and split it into smaller LiveData values, each posted at most once.
 * getAllCommunities alone works synchronously, merging the address and community caches into
 * selectable items.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics

import android.content.Context
import android.util.SparseArray

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.cache.AddressCache
import com.taltevo.android.cache.CommunityCache
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCategory
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListDoorAccessGroupRequest
import com.taltevo.android.vendor.modual.accesscontrol.statistics.rest.AppDoorOpenStaticRequest
import com.taltevo.android.vendor.modual.accesscontrol.statistics.rest.CheckAclinkPrivilegeRequest
import com.taltevo.android.vendor.modual.accesscontrol.statistics.rest.FaceRecRecordRequest
import com.taltevo.android.vendor.modual.accesscontrol.statistics.rest.FaceRecStaticRequest
import com.taltevo.android.vendor.modual.accesscontrol.statistics.rest.GetDoorOpenRecordRequest
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.aclink.AclinkQueryLogCommand
import com.taltevo.rest.aclink.AclinkValueOwnerType
import com.taltevo.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.rest.aclink.CheckAclinkPrivilegeCommand
import com.taltevo.rest.aclink.CommunityDoorAccessPrivilegeType
import com.taltevo.rest.aclink.DoorAccessOwnerType
import com.taltevo.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.rest.aclink.FaceRecRecordCommand
import com.taltevo.rest.aclink.FaceRecStaticCommand
import com.taltevo.rest.aclink.GetDoorOpenStatisticsRestResponse
import com.taltevo.rest.aclink.GetFaceRecStatisticsRestResponse
import com.taltevo.rest.aclink.ListDoorAccessGroupCommand

import java.util.ArrayList

/**
 * Holds no state of its own, and every method creates its own LiveData, so separate calls never
 * share a result.
 */
object DataRepository {

    /**
     * Sends the door-open statistics command as given. The returned LiveData later receives either
     * the server response or an error response with only errorCode and errorDescription set.
     */
    fun appDoorOpenStatic(
        context: Context,
        cmd: AppDoorOpenStaticCommand
    ): MutableLiveData<RestResponseBase>{
        val data = MutableLiveData<RestResponseBase>()
        val request = AppDoorOpenStaticRequest(context, cmd)
        request.restCallback = AppDoorOpenStaticCallback(data)
        // The callback is attached on the line above, before the request is queued, so the result
        // is routed to data from the start; the repository object is passed as the tag.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Reads the overall open count from a door-open statistics response. For any other response
     * type, a null inner response or a missing dataByEvent it posts 0 instead. An error response
     * built by a callback is a plain RestResponseBase and so also yields 0.
     */
    fun getTotal(result: RestResponseBase): MutableLiveData<Long> {
        val data = MutableLiveData<Long>()
        if (result is GetDoorOpenStatisticsRestResponse){
            if (result.response != null && result.response.dataByEvent != null){
                data.postValue(result.response.dataByEvent.openTotal)
                return data
            }
        }
        data.postValue(0L)
        return data
    }

    /**
     * Posts a two-slot array: index 0 is permOpenTotal and index 1 is tempOpenTotal, and a slot is
     * null when its DTO field is. Unlike getTotal there is no fallback, so for a wrong type or
     * missing dataByEvent nothing is posted and observers get no value.
     */
    fun getAuthTotal(result: RestResponseBase): MutableLiveData<Array<Long?>> {
        val data = MutableLiveData<Array<Long?>>()
        if (result is GetDoorOpenStatisticsRestResponse){
            if (result.response != null && result.response.dataByEvent != null){
                val statisticsDTO = result.response.dataByEvent
                val list = arrayOfNulls<Long>(2)
                list[0] = statisticsDTO.permOpenTotal
                list[1] = statisticsDTO.tempOpenTotal
                data.postValue(list)
            }
        }
        return data
    }

    /**
     * Same pattern with four slots in fixed order: 0 bluetoothTotal, 1 remoteTotal, 2 qrTotal, 3
     * faceTotal. Consumers must index by this order. Nothing is posted when the inner response or
     * dataByEvent is missing.
     */
    fun getOpenDoorMethodCount(result: RestResponseBase): MutableLiveData<Array<Long?>> {
        val data = MutableLiveData<Array<Long?>>()
        if (result is GetDoorOpenStatisticsRestResponse){
            if (result.response != null && result.response.dataByEvent != null){
                val statisticsDTO = result.response.dataByEvent
                val list = arrayOfNulls<Long>(4)
                list[0] = statisticsDTO.bluetoothTotal
                list[1] = statisticsDTO.remoteTotal
                list[2] = statisticsDTO.qrTotal
                list[3] = statisticsDTO.faceTotal
                data.postValue(list)
            }
        }
        return data
    }

    /**
     * Pairs the time series in a SparseArray keyed 0 for formalDataByTime and 1 for
     * tempDataByTime. Only the inner response is checked, so either list may be null in the posted
     * array, and a wrong response type posts nothing.
     */
    fun getOpenDoorDataByTime(result: RestResponseBase): MutableLiveData<SparseArray<List<DoorStatisticByTimeDTO>>> {
        val data = MutableLiveData<SparseArray<List<DoorStatisticByTimeDTO>>>()
        if (result is GetDoorOpenStatisticsRestResponse){
            if (result.response != null ){
                val sparse = SparseArray<List<DoorStatisticByTimeDTO>>(2)
                val formalByTime = result.response.formalDataByTime
                val tempByTime = result.response.tempDataByTime
                sparse.put(0, formalByTime)
                sparse.put(1, tempByTime)
                data.postValue(sparse)
            }
        }
        return data
    }

    /**
     * Same fallback rule as getTotal, applied to the in block of a face recognition statistics
     * response: its total, or 0 when the type or the in block does not match.
     */
    fun getEnterTotal(result: RestResponseBase): MutableLiveData<Long> {
        val data = MutableLiveData<Long>()
        if (result is GetFaceRecStatisticsRestResponse){
            if (result.response != null && result.response.`in`!= null){
                data.postValue(result.response.`in`.total)
                return data
            }
        }
        data.postValue(0L)
        return data
    }

    /**
     * Posts three slots in order formalAuthTotal, tempAuthTotal, noAuthTotal for the in block.
     * When the type or in block is missing it posts [0, 0, 0], so observers still receive an array
     * of the same shape.
     */
    fun getEnterAuthTypeCount(result: RestResponseBase): MutableLiveData<Array<Long?>> {
        val data = MutableLiveData<Array<Long?>>()
        if (result is GetFaceRecStatisticsRestResponse){
            if (result.response != null && result.response.`in` != null ){
                val statisticsDTO = result.response.`in`
                val list = arrayOfNulls<Long>(3)
                list[0] = statisticsDTO.formalAuthTotal
                list[1] = statisticsDTO.tempAuthTotal
                list[2] = statisticsDTO.noAuthTotal
                data.postValue(list)
                return data
            }
        }
        data.postValue(arrayOf<Long?>(0L, 0L, 0L))
        return data
    }

    /**
     * Keys 0, 1 and 2 hold the formal, temporary and no-auth time series of the in block. Unlike
     * the count helper, this posts nothing when in is missing.
     */
    fun getEnterDataByTime(result: RestResponseBase): MutableLiveData<SparseArray<List<DoorStatisticByTimeDTO>>> {
        val data = MutableLiveData<SparseArray<List<DoorStatisticByTimeDTO>>>()
        if (result is GetFaceRecStatisticsRestResponse){
            if (result.response != null && result.response.`in` != null){
                val sparse = SparseArray<List<DoorStatisticByTimeDTO>>(3)
                val formalByTime = result.response.`in`.formalAuthDataByTime
                val tempByTime = result.response.`in`.tempAuthDataByTime
                val noAuthByTime = result.response.`in`.noAuthDataByTime
                sparse.put(0, formalByTime)
                sparse.put(1, tempByTime)
                sparse.put(2, noAuthByTime)
                data.postValue(sparse)
            }
        }
        return data
    }

    /**
     * Mirror of getEnterTotal reading the out block, with the same fallback to 0.
     */
    fun getLeaveTotal(result: RestResponseBase): MutableLiveData<Long> {
        val data = MutableLiveData<Long>()
        if (result is GetFaceRecStatisticsRestResponse){
            if (result.response != null && result.response.out != null){
                data.postValue(result.response.out.total)
                return data
            }
        }
        data.postValue(0L)
        return data
    }

    /**
     * Mirror of getEnterAuthTypeCount for the out block, with the same slot order and the same [0,
     * 0, 0] fallback.
     */
    fun getLeaveAuthTypeCount(result: RestResponseBase): MutableLiveData<Array<Long?>> {
        val data = MutableLiveData<Array<Long?>>()
        if (result is GetFaceRecStatisticsRestResponse){
            if (result.response != null && result.response.out != null ){
                val statisticsDTO = result.response.out
                val list = arrayOfNulls<Long>(3)
                list[0] = statisticsDTO.formalAuthTotal
                list[1] = statisticsDTO.tempAuthTotal
                list[2] = statisticsDTO.noAuthTotal
                data.postValue(list)
                return data
            }
        }
        data.postValue(arrayOf<Long?>(0L, 0L, 0L))
        return data
    }

    /**
     * Mirror of getEnterDataByTime for the out block: keys 0, 1 and 2 for the formal, temporary
     * and no-auth series, and nothing posted when out is missing.
     */
    fun getLeaveDataByTime(result: RestResponseBase): MutableLiveData<SparseArray<List<DoorStatisticByTimeDTO>>> {
        val data = MutableLiveData<SparseArray<List<DoorStatisticByTimeDTO>>>()
        if (result is GetFaceRecStatisticsRestResponse){
            if (result.response != null && result.response.out != null){
                val sparse = SparseArray<List<DoorStatisticByTimeDTO>>(3)
                val formalByTime = result.response.out.formalAuthDataByTime
                val tempByTime = result.response.out.tempAuthDataByTime
                val noAuthByTime = result.response.out.noAuthDataByTime
                sparse.put(0, formalByTime)
                sparse.put(1, tempByTime)
                sparse.put(2, noAuthByTime)
                data.postValue(sparse)
            }
        }
        return data
    }

    /**
     * Builds a log query for one owner and time range. Owner, type and times are always set, while
     * each optional argument is copied only when present and otherwise leaves the command's own
     * value untouched. For example, passing null for doorId, eventType, authType and pageAnchor
     * sends only the owner, type and time range.
     */
    fun getDoorOpenRecord(
        context: Context,
        ownerId: Long,
        ownerType: Byte,
        doorId: Long?,
        eventType: Long?,
        authType: Byte?,
        startTime: Long,
        endTime: Long,
        keyword: String?,
        pageAnchor: Long?
    ): MutableLiveData<RestResponseBase> {
        val data = MutableLiveData<RestResponseBase>()
        val cmd = AclinkQueryLogCommand()
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        cmd.startTime = startTime
        cmd.endTime = endTime
        if (doorId != null) {
            cmd.doorId = doorId
        }
        // keyword is set only when Utils.isNullString returns false for it.
        if (!Utils.isNullString(keyword)){
            cmd.keyword = keyword
        }
        if (eventType != null){
            cmd.eventType = eventType
        }
        if (authType != null){
            cmd.authType = authType
        }
        if (pageAnchor != null){
            cmd.pageAnchor = pageAnchor
        }
        // The result, success or error, reaches the returned LiveData through
        // GetDoorOpenRecordCallback.
        val request = GetDoorOpenRecordRequest(context, cmd)
        request.restCallback = GetDoorOpenRecordCallback(data)
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Requests the door access groups of one owner. The result arrives in the returned LiveData
     * through ListDoorAccessGroupCallback.
     */
    fun listDoorAccessGroup(
        context: Context,
        ownerId: Long,
        ownerType: Byte
    ): MutableLiveData<RestResponseBase> {
        val data = MutableLiveData<RestResponseBase>()
        val cmd = ListDoorAccessGroupCommand()
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        val request = ListDoorAccessGroupRequest(context, cmd)
        request.restCallback = ListDoorAccessGroupCallback(data)
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Sends the face recognition statistics command unchanged. The enter and leave helpers above
     * unpack the GetFaceRecStatisticsRestResponse this LiveData may receive.
     */
    fun getFaceRecStatistics(
        context: Context,
        cmd: FaceRecStaticCommand
    ): MutableLiveData<RestResponseBase> {
        val data = MutableLiveData<RestResponseBase>()
        val request = FaceRecStaticRequest(context, cmd)
        request.restCallback = GetFaceRecStatisticsCallback(data)
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Works like getDoorOpenRecord, but enterStatus is required and always set, and the optional
     * nextPageAnchor is stored in the command's pageAnchor.
     */
    fun getFaceRecRecord(
        context: Context,
        ownerId: Long,
        ownerType: Byte,
        doorId: Long?,
        authType: Byte?,
        startTime: Long,
        endTime: Long,
        enterStatus: Byte,
        keyword: String?,
        nextPageAnchor: Long?
    ): MutableLiveData<RestResponseBase> {
        val data = MutableLiveData<RestResponseBase>()
        val cmd = FaceRecRecordCommand()
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        if (doorId != null) {
            cmd.doorId = doorId
        }
        if (authType != null) {
            cmd.authType = authType
        }
        cmd.startTime = startTime
        cmd.endTime = endTime
        cmd.enterStatus = enterStatus
        if (!Utils.isNullString(keyword)){
            cmd.keyword = keyword
        }
        if (nextPageAnchor != null){
            cmd.pageAnchor = nextPageAnchor
        }
        val request = FaceRecRecordRequest(context, cmd)
        request.restCallback = GetFaceRecRecordCallback(data)
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Builds a fixed privilege check: owner type ENTERPRISE and privilege type AUTH, with ownerId
     * and organizationId both taken from WorkbenchHelper.getOrgId(). Only appId comes from the
     * caller.
     */
    fun checkAclinkPrivilege(
        context: Context,
        appId: Long
    ): MutableLiveData<RestResponseBase> {
        val data = MutableLiveData<RestResponseBase>()
        val cmd = CheckAclinkPrivilegeCommand()
        cmd.ownerId = WorkbenchHelper.getOrgId()
        cmd.ownerType = DoorAccessOwnerType.ENTERPRISE.code
        cmd.privilegeType = CommunityDoorAccessPrivilegeType.AUTH.code
        cmd.appId = appId
        cmd.organizationId = WorkbenchHelper.getOrgId()
        val request = CheckAclinkPrivilegeRequest(context, cmd)
        request.restCallback = CheckAclinkPrivilegeCallback(data)
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Synchronously merges two caches into one list of choices. Address entries come first in
     * cache order, tagged with the ENTERPRISE owner code, then communities in pinyin order tagged
     * COMMUNITY. Null entries are skipped, and a null or empty cache adds nothing. With 2
     * addresses and 3 communities the result has 5 items, the first 2 tagged enterprise.
     */
    fun getAllCommunities(context: Context): MutableList<ChooseModel> {
        val auths = ArrayList<AccessCategory>()
        val list = AddressCache.getAll(context)
        if (!list.isNullOrEmpty()){
            for (addressModel in list){
                if (addressModel != null){
                    val auth = AccessCategory()
                    auth.id = addressModel.id
                    auth.name = addressModel.displayName
                    auth.owerType = AclinkValueOwnerType.ENTERPRISE.code
                    auths.add(auth)
                }
            }
        }

        val communities = CommunityCache.getAllOrderByPinyin(context)
        if (!communities.isNullOrEmpty()){
            for (communityModel in communities){
                if (communityModel != null){
                    val auth = AccessCategory()
                    auth.id = communityModel.id
                    auth.name = communityModel.name
                    auth.owerType = AclinkValueOwnerType.COMMUNITY.code
                    auths.add(auth)
                }
            }
        }

        // Each AccessCategory becomes a ChooseModel whose data field carries the owner type code,
        // so a selected item still records whether it is an enterprise or a community.
        val results = ArrayList<ChooseModel>()
        if (auths.isNotEmpty()){
            for (auth in auths){
                val model = ChooseModel()
                model.id = auth.id
                model.name = auth.name
                model.data = auth.owerType
                results.add(model)
            }
        }
        return results;
    }
}
