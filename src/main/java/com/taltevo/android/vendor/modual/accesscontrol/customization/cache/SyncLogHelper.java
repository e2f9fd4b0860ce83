/*
 * Reports Bluetooth door openings to the server as access-log entries, and keeps them in
 * AclinklogCache while offline. syncLog(LockDevice) builds a log item for the logged-in user and
 * either sends it at once when the network is connected or stores it on a background task.
 * syncLogFromDb, when online, reads every cached item off the main thread and uploads them in one
 * request tagged REQUEST_FROM_DB. This class is the request callback, and when that tagged request
 * completes it clears the cache table; on an error the cached rows stay for the next
 * syncLogFromDb.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.cache;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.LockDevice;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.AclinkLogCreateRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkLogCreateCommand;
import com.taltevo.rest.aclink.AclinkLogEventType;
import com.taltevo.rest.aclink.AclinkLogItem;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:    同步门禁日志的工具类
 */
public class SyncLogHelper implements RestCallback {

    private Context mContext;

    /**
     * Marks the batch upload of cached items, so onRestComplete can tell it apart from a live
     * single-item request, which gets no id here.
     */
    private static final int REQUEST_FROM_DB = 1;

    public SyncLogHelper(Context context) {
        mContext = context;
    }

    /**
     * Nothing is logged when no user is cached or no device is given. The item records a phone
     * Bluetooth open at the current time, with the app's namespace, the device's door, auth and
     * key ids, the user's id and an empty remark.
     */
    public void syncLog(LockDevice lockDevice) {
        UserInfo userInfo = UserCacheSupport.get(mContext);
        if (userInfo == null || userInfo.getId() == null) {
            //未登录
            return;
        }
        if (lockDevice == null) {
            return;
        }

        AclinkLogItem item = new AclinkLogItem();
        item.setEventType(AclinkLogEventType.PHONE_BLE_OPEN.getCode());
        item.setLogTime(System.currentTimeMillis());
        item.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        item.setDoorId(lockDevice.getDoorId());
        item.setAuthId(lockDevice.getAuthId());
        item.setUserId(userInfo.getId());
        item.setKeyId(lockDevice.getKeyId());
        item.setRemark("");

        syncLog(item);

    }



    /**
     * 同步事件,优先发起网络请求，如果没有网络则存储到本地数据库，记录下来日志
     */
    private void syncLog(AclinkLogItem item) {

        // Online: the item is sent alone in a one-element list; offline: it goes to the database
        // on a background task.
        if (item == null) {
            return;
        }
        if (TaltevoApp.getNetHelper().isConnected()) {
            //有网络，直接走接口
            List<AclinkLogItem> items = new ArrayList<>(1);
            items.add(item);

            AclinkLogCreateCommand cmd = new AclinkLogCreateCommand();
            cmd.setItems(items);
            AclinkLogCreateRequest request = new AclinkLogCreateRequest(mContext, cmd);
            request.setRestCallback(this);
            // This request has no id set, so onRestComplete takes no action when it finishes.
            RestRequestManager.addRequest(request.call(), this);
        } else {
            //没有网络，走数据库
            syncLog2Db(item);
        }

    }

    /**
     * 发起日志同步的请求，将之前缓存的日志，上传到服务器
     */
    public void syncLogFromDb() {
        // Offline calls do nothing, and the cached rows wait for a later call.
        if (TaltevoApp.getNetHelper().isConnected()) {
            //有网络才开始获取数据
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {

                @Override
                protected Object doInBackground(Object arg, Object... params) {
                    //全部查找出来
                    List<AclinkLogItem> aclinkLogItems = AclinklogCache.query(SyncLogHelper.this.mContext);
                    // An empty cache sends no request, so there is nothing to delete afterwards.
                    if (aclinkLogItems != null && aclinkLogItems.size() > 0) {
                        //创建提交请求，并发起请求
                        AclinkLogCreateCommand cmd = new AclinkLogCreateCommand();
                        cmd.setItems(aclinkLogItems);
                        AclinkLogCreateRequest request = new AclinkLogCreateRequest(SyncLogHelper.this.mContext, cmd);
                        // The id makes onRestComplete delete the cached rows once this upload
                        // completes.
                        request.setId(REQUEST_FROM_DB);
                        request.setRestCallback(SyncLogHelper.this);
                        RestRequestManager.addRequest(request.call(), this);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object ctx, Object result) {
                    super.onPostExecute(ctx, result);

                }
            });
        }
    }


    /**
     * 支持无网络的情况下，线程安全插入数据库
     */
    private void syncLog2Db(AclinkLogItem item) {
        // Runs the insert off the calling thread; AclinklogCache.insert is synchronized, so
        // overlapping tasks write one at a time.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {

            @Override
            protected Object doInBackground(Object arg, Object... params) {
                AclinklogCache.insert(SyncLogHelper.this.mContext, item);
                return null;
            }

            @Override
            protected void onPostExecute(Object ctx, Object result) {
                super.onPostExecute(ctx, result);

            }
        });

    }

    /**
     * 网络请求回调
     */
    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {

        // Requests are told apart by id; only REQUEST_FROM_DB triggers any work.
        int id = restRequestBase.getId();
        switch (id) {
            // When the batch upload completes, every cached row is deleted on a background task,
            // so the same items are not uploaded again on the next sync.
            case REQUEST_FROM_DB:
                //删除该数据库中的全部信息
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {

                    @Override
                    protected Object doInBackground(Object arg, Object... params) {
                        //删除全部记录
                        AclinklogCache.deleteAll(SyncLogHelper.this.mContext);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object ctx, Object result) {
                        super.onPostExecute(ctx, result);

                    }
                });
                return false;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {

        // Errors are not handled here, so after a failed batch upload the rows stay cached and are
        // sent again on the next syncLogFromDb.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

    }
}
