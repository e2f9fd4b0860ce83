/*
 * Refreshes the startup configuration of a logged-in user and caches it through CardPreferences.
 * The server response replaces the cached one. When both the cached and the server configuration
 * hold standalone smart card handlers, the two lists are first merged, so surviving handlers keep
 * their cached order. onHandleWork delegates to handleGetUserConfig, which sends the request and
 * blocks on its future.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.card.CardPreferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetUserConfigAfterStartupRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.user.GetUserConfigAfterStartupCommand;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.GetUserConfigAfterStartupRestResponse;
import com.taltevo.rest.user.SmartCardHandler;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.collections4.CollectionUtils;

public class GetUserConfigService extends JobIntentServiceBase {

    public static void startService(Context context) {
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_GET_USER_CONFIG);
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, GetUserConfigService.class, JOB_ID, intent);
    }

    /**
     * One job id for every enqueue of this service, taken from the class hash code.
     */
    public static final int JOB_ID = GetUserConfigService.class.hashCode();

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        handleGetUserConfig();
    }

    private void handleGetUserConfig() {
        // Is login?
        if (!LocalPreferences.isLoggedIn(getBaseContext())) {
            // The login check runs on the worker thread, so a logout that happens after enqueue
            // still skips the request.
            return;
        }

        RequestFuture<GetUserConfigAfterStartupRestResponse> future = RequestFuture.newFuture();
        GetUserConfigAfterStartupCommand command = new GetUserConfigAfterStartupCommand();
        GetUserConfigAfterStartupRequest request = new GetUserConfigAfterStartupRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            GetUserConfigAfterStartupRestResponse response = future.get(30, TimeUnit.MINUTES);
            // A null response, any other error code, or a failed or timed-out wait leaves the
            // cached configuration unchanged.
            if (null != response && response.getErrorCode() == 200) {
                GetUserConfigAfterStartupResponse serverResponse = response.getResponse();
                GetUserConfigAfterStartupResponse cacheResponse = CardPreferences.getUserConfig(getBaseContext());

                /**
                 * 用户已配置魔卡，且服务器端也配置了魔卡的情况下，进行的数据更新逻辑如下：
                 * 1.通过for循环遍历缓存中的handler去作比较
                 * 2.如果handler在服务器端也配置了，则追加到新的列表中
                 *
                 * for example：
                 * 缓存中：A v1.0，B，C
                 * 服务器：A v1.1，C，D，E
                 *
                 * 更新后
                 * A v1.1 C D E
                 * 即：若handler在服务器和缓存中都存在，则去除缓存，使用服务器端的handler
                 */
                if (null != cacheResponse && null != cacheResponse.getSmartCardInfo() && CollectionUtils.isNotEmpty(cacheResponse.getSmartCardInfo().getStandaloneHandlers())
                        && null != serverResponse && null != serverResponse.getSmartCardInfo() && CollectionUtils.isNotEmpty(serverResponse.getSmartCardInfo().getStandaloneHandlers())) {
                    // Merging runs only when both lists are non-empty; otherwise the server
                    // configuration is saved as is, so an empty server list drops the cached
                    // handlers. The cached list object is edited in place and becomes the saved
                    // list.
                    List<SmartCardHandler> newSmartCardHandlers = cacheResponse.getSmartCardInfo().getStandaloneHandlers();
                    List<SmartCardHandler> serverSmartCardHandlers = serverResponse.getSmartCardInfo().getStandaloneHandlers();

                    //去除缓存中owner(appOriginId && moduleId)在服务器端不存在的handler
                    for (Iterator<SmartCardHandler> it = newSmartCardHandlers.iterator(); it.hasNext(); ) {
                        SmartCardHandler newSmartCardHandler = it.next();
                        boolean exists = false;
                        for (SmartCardHandler smartCardHandler : serverSmartCardHandlers) {
                            if (null != smartCardHandler.getAppOriginId()
                                    && null != smartCardHandler.getModuleId()
                                    && smartCardHandler.getAppOriginId().equals(newSmartCardHandler.getAppOriginId())
                                    && smartCardHandler.getModuleId().equals(newSmartCardHandler.getModuleId())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            it.remove();
                        }
                    }

                    //保留新的引用地址，同时去除缓存中在服务器端的存在的handler
                    for (int i = 0, size = newSmartCardHandlers.size(); i < size; i++) {
                        SmartCardHandler newSmartCardHandler = newSmartCardHandlers.get(i);
                        for (Iterator<SmartCardHandler> it = serverSmartCardHandlers.iterator(); it.hasNext(); ) {
                            SmartCardHandler serverSmartCardHandler = it.next();
                            if (null != serverSmartCardHandler.getAppOriginId()
                                    && null != serverSmartCardHandler.getModuleId()
                                    && serverSmartCardHandler.getAppOriginId().equals(newSmartCardHandler.getAppOriginId())
                                    && serverSmartCardHandler.getModuleId().equals(newSmartCardHandler.getModuleId())) {
                                newSmartCardHandlers.set(i, serverSmartCardHandler);
                                it.remove();
                                break;
                            }
                        }
                    }

                    //追加服务器端更新的handler
                    newSmartCardHandlers.addAll(serverSmartCardHandlers);
                    serverResponse.getSmartCardInfo().setStandaloneHandlers(newSmartCardHandlers);
                }

                // Saved on every 200 response, merged or not.
                CardPreferences.saveUserConfig(getBaseContext(), serverResponse);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }
}
