package com.taltevo.android.pay;

import android.app.Activity;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.StaticUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry of the payment module. Paying a signed order needs the payment provider's service, which
 * this build has not got: pay() answers "not paid" (a PaymentNotifyEvent with status -1), so no
 * order is ever taken as paid here.
 */
public class ZlPayManager {
    public static final int ERROR_CODE_PAY_UNAVAILABLE = 3;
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
        String orderNo = orderInfo == null ? null : orderInfo.orderNo;
        EventBus.getDefault().post(new PaymentNotifyEvent(orderNo, -1, ERROR_CODE_PAY_UNAVAILABLE,
                activity.getString(R.string.pay_failure)));
    }
}
