/*
 * Sends the authorization-history and operation-log list requests and delivers each answer through
 * LiveData. Both methods build a ListDoorAuthCommand for the cached current user and copy in only
 * the filters that are set. They then queue the request with RestRequestManager and return a new
 * MutableLiveData at once. The callback later posts either the server response or, on error, a
 * RestResponseBase carrying just the error code and description, so observers always receive one
 * value and tell failure apart by those fields.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.AclinkQueryLogRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListAuthHistoryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.ListDoorAuthCommand;

public class DataRepository {

    private static DataRepository sInstance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from building two repositories.
     */
    public static DataRepository getInstance() {
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取授权记录
     * @param keyWord 关键字
     * @param status 状态
     * @param pageAnchor 下一页锚点
     */
    public MutableLiveData<RestResponseBase> listAuthHistory(Context context,
                                                             String keyWord,
                                                             Byte status,
                                                             Long pageAnchor) {
        // Each call returns its own LiveData, so a caller has to observe the instance returned for
        // every page it asks for.
        final MutableLiveData<RestResponseBase> data = new MutableLiveData<>();
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        cmd.setUserId(UserCacheSupport.get(context).getId());
        // An empty or null keyword, a null status and a null anchor are all left unset on the
        // command, so they do not narrow the query; a null anchor asks for the first page.
        if (!Utils.isNullString(keyWord)) {
            cmd.setKeyWord(keyWord);
        }
        if (status != null) {
            cmd.setStatus(status);
        }
        if (pageAnchor != null) {
            cmd.setPageAnchor(pageAnchor);
        }
        ListAuthHistoryRequest request = new ListAuthHistoryRequest(context, cmd);
        request.setId(12);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // postValue hands the value to the main thread, so this callback may run on any
                // thread; observers may need to cast the value to the request's own response
                // class.
                data.postValue(response);
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors become a plain RestResponseBase with no payload, so observers check the
                // error code before casting to a specific response type.
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errorCode);
                response.setErrorDescription(errorDescription);
                data.postValue(response);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }

    /**
     * 获取操作记录
     * @param keyWord 关键字
     * @param authType 授权类型
     * @param pageAnchor 下一页锚点
     */
    public MutableLiveData<RestResponseBase> queryLogsByUserId(Context context,
                                                               String keyWord,
                                                               Byte authType,
                                                               Long pageAnchor) {
        // Same flow as listAuthHistory, but it sends an AclinkQueryLogRequest and filters by
        // authorization type instead of status.
        final MutableLiveData<RestResponseBase> data = new MutableLiveData<>();
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        cmd.setUserId(UserCacheSupport.get(context).getId());
        if (!Utils.isNullString(keyWord)) {
            cmd.setKeyWord(keyWord);
        }
        if (authType != null) {
            cmd.setAuthType(authType);
        }
        if (pageAnchor != null) {
            cmd.setPageAnchor(pageAnchor);
        }
        AclinkQueryLogRequest request = new AclinkQueryLogRequest(context, cmd);
        request.setId(11);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                data.postValue(response);
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errorCode);
                response.setErrorDescription(errorDescription);
                data.postValue(response);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }
}
