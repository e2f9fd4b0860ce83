package com.taltevo.android.pay;

import android.app.Activity;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.pay.v2.ZlPayV2Activity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Entry of the payment module: pay() opens the app's payment screen (ZlPayV2Activity) for the
 * order, which reports the outcome as a PaymentNotifyEvent.
 */
public class ZlPayManager {
    private static ZlPayManager sInstance;

    public static synchronized ZlPayManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZlPayManager();
        }
        return sInstance;
    }

    public boolean isDebuggable() {
        return StaticUtils.isDebuggable();
    }

    /**
     * The app's id, the prefix of the pay module's local broadcasts.
     */
    public String getApplicationId() {
        return StaticUtils.getPackageName();
    }

    /**
     * The app's realm, the client name the pay server knows it by.
     */
    public String getRealm() {
        return TaltevoApp.getBaseConfig().getRealm();
    }

    public void pay(Activity activity, ZlPayOrderInfoDTO orderInfo) {
        ZlPayV2Activity.actionActivity(activity, GsonHelper.toJson(orderInfo));
    }
}
