package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.utils.ILog;

/**
 * Stands in for the served WeChat open SDK's IWXAPI (6.8.0), the same interface plus the
 * isWXAppSupportAPI() that its callers use and that no served SDK version has any more: whether the
 * installed WeChat supports this SDK's API level. Being of the same name, the build compiles it over the
 * served interface; the served implementation (WXAPIFactory.createWXAPI) implements all the rest.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean registerApp(String appId, long flags);

    void unregisterApp();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    default boolean isWXAppSupportAPI() {
        return getWXAppSupportAPI() >= Build.SDK_INT;
    }

    boolean openWXApp();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);

    void detach();

    void setLogImpl(ILog log);
}
