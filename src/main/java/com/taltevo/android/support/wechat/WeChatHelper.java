/*
 * Opens a WeChat mini program through the WeChat open SDK. When the WeChat app is not installed,
 * it shows a toast instead.
 */
package com.taltevo.android.support.wechat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatHelper {

    public static void launchMiniProgram(String userName, String path, int miniprogramType) {
        // A new API instance is created on each call, registered under the app's WeChat app id
        // from StaticUtils.
        IWXAPI api = WXAPIFactory.createWXAPI(TaltevoApp.getContext(), StaticUtils.getAppIdWechat());
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // A null or empty path leaves req.path unset, so a path is only sent when one is
            // given.
            if (!Utils.isNullString(path)) {
                req.path = path;
            }
            req.miniprogramType = miniprogramType;
            api.sendReq(req);
        } else {
            ToastManager.show(TaltevoApp.getContext(), R.string.pay_wechat_uninstall);
        }
    }

}
