/*
 * Starts a WeChat payment from the server's prepay fields through the WeChat open SDK, and checks
 * whether the WeChat app is installed to take it.
 */
package com.taltevo.android.pay.wechat;

import android.content.Context;

import com.taltevo.android.tools.StaticUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays through the WeChat app; its answer comes back as the local broadcast
 * PayConstant.EH_LOCAL_ACTION_WX_PAY.
 */
public class WeChatPayUtils {

    public static boolean isWeChatAppInstalled(Context context) {
        // Builds the API handle with the app id from StaticUtils, whereas pay uses the appId
        // passed in by the caller.
        return WXAPIFactory.createWXAPI(context, StaticUtils.getAppIdWechat()).isWXAppInstalled();
    }

    public static void pay(Context context, String prepayId, String partnerId, String packageValue,
                           String appId, String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // The app id is registered on every call before the request goes out. The PayReq fields
        // are copied exactly as given, and the boolean from sendReq is not used. The result
        // reaches the app only as the broadcast.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
