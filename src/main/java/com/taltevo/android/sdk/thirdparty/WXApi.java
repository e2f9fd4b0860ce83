/*
 * Lazily creates one process-wide IWXAPI on the application context and registers it with the app
 * id from StaticUtils.
 */
package com.taltevo.android.sdk.thirdparty;

import android.content.Context;

import com.taltevo.android.tools.StaticUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API instance, made and registered with the build's WeChat app id (the
 * manifest's APP_ID_WECHAT) on first use.
 */
public class WXApi {
    private static IWXAPI sApi;

    /**
     * The method is synchronized, so concurrent first calls cannot create and register two
     * instances. Later calls return the same object, whatever context they pass.
     */
    public static synchronized IWXAPI getInstance(Context context) {
        if (sApi == null) {
            String appId = StaticUtils.getAppIdWechat();
            sApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            sApi.registerApp(appId);
        }
        return sApi;
    }
}
