/*
 * pay does all the work. It builds a CreatePreOrderRequest from the order and hands it to
 * RestRequestManager with the calling activity. On success, the pre-order response goes as JSON to
 * ZlPayV2Activity; on error, a PaymentNotifyEvent goes out with the order number. Nothing is
 * returned, so callers learn the outcome from events.
 */
package com.taltevo.android.pay;

import android.app.Activity;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.pay.request.CreatePreOrderRequest;
import com.taltevo.android.pay.v2.ZlPayV2Activity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pay.controller.CreatePreOrderRestResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry of the payment module: pay() has the pay server make the signed order a pre-order and
 * opens the app's payment screen (ZlPayV2Activity) for it, which reports the outcome as a
 * PaymentNotifyEvent; a refused pre-order is reported the same way and opens nothing.
 */
public class ZlPayManager {
    /**
     * Created lazily on the first getInstance call; that method is synchronized, so two threads
     * cannot create two instances.
     */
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

    public void pay(final Activity activity, final ZlPayOrderInfoDTO orderInfo) {
        CreatePreOrderRequest request = new CreatePreOrderRequest(activity, orderInfo);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The payment screen receives the whole pre-order response, serialised to JSON.
                ZlPayV2Activity.actionActivity(activity, GsonHelper.toJson(((CreatePreOrderRestResponse) response).getResponse()));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // The failure carries orderInfo's orderNo, the error status constant and the
                // server's error text, so listeners can match it to their own order.
                EventBus.getDefault().post(new PaymentNotifyEvent(orderInfo.orderNo, PayConstant.STATUS_CODE_ERROR,
                        PayConstant.PAYMENT_ERROR_REST_ERROR, errorDescription));
                // left to the default handling, which shows the server's reason
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), activity);
    }
}
