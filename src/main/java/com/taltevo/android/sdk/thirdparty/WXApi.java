package com.taltevo.android.sdk.thirdparty;

import android.content.Context;

import com.taltevo.android.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API instance, made and registered with the app id of the build
 * (R.string.sdk_wx_app_id) on first use.
 */
public class WXApi {
    private static IWXAPI sApi;

    public static synchronized IWXAPI getInstance(Context context) {
        if (sApi == null) {
            String appId = context.getString(R.string.sdk_wx_app_id);
            sApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            sApi.registerApp(appId);
        }
        return sApi;
    }
}
