/*
 * onCreate parses the params from the intent, shows PayPasswordInputDialog and waits. A completed
 * password goes to RequestManager.confirmPasswordPay with this activity as the RestCallback, so
 * the callbacks below receive that request's state and answer. Success posts the event and
 * finishes; a failed answer or a REST error clears the typed digits for another try; cancelling
 * the dialog finishes the screen.
 */
package com.taltevo.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.pay.base.ZlPayBaseFragmentActivity;
import com.taltevo.android.pay.event.OnPayCompleteEvent;
import com.taltevo.android.pay.v2.dialog.PayPasswordInputDialog;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.pay.order.ClientOrderCommandResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pay.controller.ClientConfirmOrderRestResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays an order with the pay password (PayByPwdParams as JSON): the password dialog is shown
 * over this screen; once the server reports the order paid, OnPayCompleteEvent goes out and the
 * screen closes.
 */
public class ZlPayInputPasswordActivity extends ZlPayBaseFragmentActivity implements RestCallback {
    /**
     * Intent extra holding the PayByPwdParams JSON, written by actionActivity and read by
     * onCreate.
     */
    private static final String KEY_PARAMS = "pay_by_pwd_params";

    private PayByPwdParams mParams;
    private PayPasswordInputDialog mPasswordInputDialog;

    public static void actionActivity(Activity activity, String payByPwdParamsJson) {
        Intent intent = new Intent(activity, ZlPayInputPasswordActivity.class);
        intent.putExtra(KEY_PARAMS, payByPwdParamsJson);
        activity.startActivity(intent);
        // The screen opens with no transition animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = GsonHelper.fromJson(getIntent().getStringExtra(KEY_PARAMS), PayByPwdParams.class);
        // If the params parse to null, the screen ends before any dialog or request exists, which
        // keeps mPasswordInputDialog non-null in the callbacks below.
        if (mParams == null) {
            finish();
            return;
        }
        mPasswordInputDialog = new PayPasswordInputDialog(this);
        mPasswordInputDialog.setTitle(mParams.getPayTitle());
        mPasswordInputDialog.setOnPasswordInputListener(new PayPasswordInputDialog.OnPasswordInputListener() {
            @Override
            public void onPasswordComplete(String password) {
                // The password itself is not sent: only its SHA-256 digest goes out, with the two
                // commit tokens and the current time in milliseconds as a string.
                RequestManager.confirmPasswordPay(ZlPayInputPasswordActivity.this, mParams.getOrderCommitToken(),
                        String.valueOf(System.currentTimeMillis()), mParams.getUserCommitToken(),
                        EncryptUtils.digestSHA256(password), ZlPayInputPasswordActivity.this);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        mPasswordInputDialog.show();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity is destroyed, so its window is
        // not leaked.
        if (mPasswordInputDialog != null && mPasswordInputDialog.isShowing()) {
            mPasswordInputDialog.dismiss();
        }
        RequestManager.onDestory(this);
        super.onDestroy();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ClientOrderCommandResponse result = ((ClientConfirmOrderRestResponse) response).getResponse();
        // Only payStatus 1 counts as paid. A null result or null status is treated as a failure,
        // and the screen stays open with the password cleared.
        if (result != null && result.getPayStatus() != null && result.getPayStatus() == 1) {
            EventBus.getDefault().post(new OnPayCompleteEvent());
            finish();
        } else {
            ToastManager.show(this, R.string.pay_failure);
            mPasswordInputDialog.clearPassword();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mPasswordInputDialog.clearPassword();
        // The digits are cleared for another try; returning false leaves the error itself to the
        // request layer's default handling.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Progress is hidden on QUIT as well as on DONE, so either way a request ends, the
            // progress is taken down.
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
