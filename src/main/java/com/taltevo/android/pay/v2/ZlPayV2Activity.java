/*
 * Drives one payment for a pre-order passed in as JSON. It turns the order into a list of
 * selectable pay methods and shows a confirm dialog. The chosen method goes to one of three paths:
 * a commit request, an enterprise-wallet request with an optional verification-code step, or the
 * password screen. Every network reply comes back through the single requestCallback, which
 * dispatches on request id to the matching handler. Launching a WeChat or QR-link payment sets
 * isLoopQuery, so the next onResume starts a short status poll on mHandler. Final results are
 * published through paymentNotifier as both a local broadcast and an EventBus event, and then the
 * activity finishes.
 */
package com.taltevo.android.pay.v2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.pay.PayByPwdParams;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.R;
import com.taltevo.android.pay.RequestManager;
import com.taltevo.android.pay.ZlPayInputPasswordActivity;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ali.PayResult;
import com.taltevo.android.pay.base.ZlPayBaseFragmentActivity;
import com.taltevo.android.pay.event.OnBusinessAccountOrderPayCallbackEvent;
import com.taltevo.android.pay.event.OnPayCompleteEvent;
import com.taltevo.android.pay.event.OnSelectedBusinessAccountEvent;
import com.taltevo.android.pay.v2.dialog.PayConfirmDialog;
import com.taltevo.android.pay.v2.dialog.PayVerificationCodeInputDialog;
import com.taltevo.android.pay.wechat.WeChatPayUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.pay.order.ClientOrderCommandResponse;
import com.taltevo.pay.order.PayOrderCommandResponse;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommandResponse;
import com.taltevo.pay.order.WechatPayInfo;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PaymentExtendInfo;
import com.taltevo.rest.pay.controller.ClientConfirmOrderRestResponse;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;
import com.taltevo.rest.pay.controller.QueryOrderPaymentStatusRestResponse;
import com.taltevo.rest.promotion.order.BusinessWalletDTO;
import com.taltevo.rest.promotion.order.PayMethodDTO;
import com.taltevo.rest.promotion.order.PreOrderDTO;
import com.taltevo.rest.promotion.order.controller.PayOrderByEnterpriseRestResponse;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ZlPayV2Activity extends ZlPayBaseFragmentActivity {

    /**
     * The three message codes drive the status poll in mHandler: START checks whether polling
     * applies, QUERY fires one status request and reschedules itself, and STOP ends the loop.
     */
    private static final int MSG_QUERY_ORDER = 1000;
    private static final int MSG_STOP_LOOP_QUERY = 1001;
    private static final int MSG_START_LOOP_QUERY = 1002;
    /**
     * Milliseconds between two status queries while polling.
     */
    private static final int DELAY_QUERY_TIME = 1000;
    /**
     * Milliseconds after the poll starts before STOP is delivered. With a 1000 ms interval that
     * allows about five queries, at roughly 0, 1000, 2000, 3000 and 4000 ms.
     */
    private static final int MAX_LOOP_TIME = 5000;

    private String mOrderJsonString;
    private String mOrderCommitTokenUrl;
    private String mOrderCommitToken;
    private String mOrderCommitNonce;
    private Long mOrderCommitTimestamp;
    private int mErrorCode;
    private String mErrorDesc;
    /**
     * The code acts on three values. 0 pays directly through the enterprise request. 1 sends the
     * same request, then asks for a verification code. 2 opens the password screen instead.
     */
    private Integer mValidationType;//验证方式
    private String mGetOrderInfoUrl;

    /**
     * Filled by parseArguments before initViews hands it to the confirm dialog. A pay method with
     * several business wallets becomes several entries here.
     */
    private List<PayMethod> mPayMethods;
    private PreOrderDTO mPreOrderDTO;
    private PayVerificationCodeInputDialog mPayVerificationCodeInputDialog;
    private PayMethod mCurrentPayMethod;
    private PayConstant.PaymentType mPaymentType;

    private PayConfirmDialog mPayConfirmDialog;
    /**
     * Set only when an external WeChat or QR-link payment has been launched. START_LOOP_QUERY
     * polls only while this is true.
     */
    private boolean isLoopQuery = false;
    /**
     * The code writes 0 on success, -1 on failure and -2 on cancel. The initial -3 is not 0, so
     * leaving before any result still reports -2 from onBack.
     */
    private volatile int mStatus = -3;
    private boolean isActive = false;

    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;

    public ZlPayV2Activity() {
        mPayMethods = new ArrayList<>();
        mValidationType = null;
    }

    /**
     * SINGLE_TOP together with overridePendingTransition(0, 0) opens the screen without an
     * animation. The order JSON travels under the "orderJsonString" extra that parseArguments
     * reads.
     */
    public static void actionActivity(Activity context, String orderJsonString) {
        Intent intent = new Intent(context, ZlPayV2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle args = new Bundle();
        args.putString("orderJsonString", orderJsonString);
        intent.putExtras(args);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat result receiver is registered before the dialog can start a payment and is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXPayReceiver, new IntentFilter(PayConstant.EH_LOCAL_ACTION_WX_PAY));
        parseArguments();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // Shows the confirm dialog again when returning from another app or screen, but only if
        // the parsed order still has every commit field.
        if (isValidOrderInfo() && !mPayConfirmDialog.isShowing()) {
            mPayConfirmDialog.show();
        }
        // Clears any pending poll messages first so that repeated resumes never stack two polling
        // loops; the restart is delayed by 300 ms.
        mHandler.removeMessages(MSG_STOP_LOOP_QUERY);
        mHandler.removeMessages(MSG_QUERY_ORDER);
        mHandler.removeMessages(MSG_START_LOOP_QUERY);
        mHandler.sendEmptyMessageDelayed(MSG_START_LOOP_QUERY, 300);
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXPayReceiver);
        RequestManager.onDestory(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to onBack, so the result is reported before the
        // activity closes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    private void parseArguments() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            mOrderJsonString = args.getString("orderJsonString");
            try {
                // Any parse failure in this block is caught below. Parsing then stops, and pay
                // methods added before the failure stay in the list.
                mPreOrderDTO = GsonHelper.fromJson(mOrderJsonString, PreOrderDTO.class);
                if (mPreOrderDTO != null) {
                    mOrderCommitTokenUrl = mPreOrderDTO.getOrderCommitUrl();
                    mOrderCommitToken = mPreOrderDTO.getOrderCommitToken();
                    mOrderCommitNonce = mPreOrderDTO.getOrderCommitNonce();
                    mOrderCommitTimestamp = mPreOrderDTO.getOrderCommitTimestamp();
                    List<PayMethodDTO> payMethods = mPreOrderDTO.getPayMethod();
                    if (CollectionUtils.isNotEmpty(payMethods)) {
                        for (PayMethodDTO methodDTO : payMethods) {
                            if (methodDTO != null) {
                                String extendInfoParamsJson = methodDTO.getPaymentParams().getPaymentExtendInfoParamsJson();
                                boolean isBusiness = false;

                                if (extendInfoParamsJson != null) {
                                    JSONObject extendInfoJson = new JSONObject(extendInfoParamsJson);
                                    // A missing "walletInfos" leaves the method without wallets,
                                    // so it becomes a single entry.
                                    String walletInfos = extendInfoJson.optString("walletInfos", null);

                                    // walletInfos is itself a JSON string holding a list of
                                    // BusinessWalletDTO. It is decoded with a TypeToken so Gson
                                    // keeps the element type.
                                    ArrayList<BusinessWalletDTO> walletDTOS = walletInfos == null ? null : (ArrayList<BusinessWalletDTO>) GsonHelper.fromJson(walletInfos, new TypeToken<ArrayList<BusinessWalletDTO>>() {
                                    }.getType());

                                    // one pay method per business wallet
                                    if (CollectionUtils.isNotEmpty(walletDTOS)) {
                                        for (BusinessWalletDTO walletDTO : walletDTOS) {
                                            PayMethod payMethod = new PayMethod();
                                            payMethod.payMethodDTO = methodDTO;
                                            payMethod.walletDTO = walletDTO;
                                            mPayMethods.add(payMethod);
                                        }
                                        isBusiness = true;
                                    }
                                }
                                // Methods with no wallets, or with an empty wallet list, become a
                                // single entry. For example, method A with two wallets and method
                                // B with none give three entries: A+wallet1, A+wallet2 and B.
                                if (!isBusiness) {
                                    PayMethod payMethod = new PayMethod();
                                    payMethod.payMethodDTO = methodDTO;
                                    mPayMethods.add(payMethod);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        // A missing pre-order or amount shows as 0 in the dialog rather than failing.
        long orderAmount = mPreOrderDTO != null && mPreOrderDTO.getAmount() != null ? mPreOrderDTO.getAmount() : 0;
        mPayConfirmDialog = new PayConfirmDialog(this, orderAmount, mPayMethods);
        mPayConfirmDialog.setOnConfirmListener(new PayConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(PayMethod payMethod) {
                onPayMethodChoose(payMethod);
            }

            @Override
            public void onCancel() {
                onBack();
            }
        });
        mPayConfirmDialog.show();
    }

    private void onBack() {
        // Any exit before a recorded success reports -2, treated as a cancel, so listeners always
        // get a result.
        if (mStatus != 0) {
            paymentNotifier(-2);
        }
        if (mPayConfirmDialog != null && mPayConfirmDialog.isShowing()) {
            mPayConfirmDialog.dismiss();
        }
        if (mPayVerificationCodeInputDialog != null && mPayVerificationCodeInputDialog.isShowing()) {
            // The dismiss listener is cleared before dismissing, so closing the code dialog here
            // cannot trigger its own dismiss handling while the activity finishes.
            mPayVerificationCodeInputDialog.setOnDismissListener(null);
            mPayVerificationCodeInputDialog.dismiss();
        }
        finishActivity();
    }

    private void onPayMethodChoose(PayMethod payMethod) {
        mCurrentPayMethod = payMethod;
        if (mCurrentPayMethod.payMethodDTO == null) {
            // An empty DTO stands in for a missing one so the getters below can be called.
            // fromCode then decides whether the method is supported.
            mCurrentPayMethod.payMethodDTO = new PayMethodDTO();
        }
        this.mPaymentType = PayConstant.PaymentType.fromCode(payMethod.payMethodDTO.getPaymentType());
        // getGetOrderInfoUrl is kept for the status poll; without it START_LOOP_QUERY never starts
        // polling.
        PaymentExtendInfo extendInfo = GsonHelper.fromJson(payMethod.payMethodDTO.getExtendInfo(), PaymentExtendInfo.class);
        if (extendInfo != null) {
            this.mGetOrderInfoUrl = extendInfo.getGetOrderInfoUrl();
        }
        if (this.mPaymentType == null) {
            return;
        }
        switch (mPaymentType) {
            case WECHAT:
            case ALIPAYQrLink:
            case PERSON_BALANCE_PAY://个人
                // These personal methods first commit the order. Their reply in handlerPayOrderRes
                // decides whether to open WeChat, the QR link or the password screen.
                payOrderRequest(payMethod, true);
                break;
            case BUSINESS_BALANCE_PAY://企业需要验证
            case BUSINESS_ORDER:
                payByBusinessMethod(payMethod);
                break;
            default:
                new AlertDialog.Builder(this).setMessage(R.string.pay_style_unsupport).setPositiveButton(R.string.button_confirm, null).create().show();
                break;
        }
    }

    /**
     * Reads the validation type from the chosen method. 0 and 1 both send the enterprise request,
     * and its reply (id 1000) decides whether a code is needed. 2 goes straight to the password
     * screen, and any other value does nothing.
     */
    private void payByBusinessMethod(PayMethod payMethod) {
        mValidationType = null;
        if (payMethod.payMethodDTO != null) {
            mValidationType = payMethod.payMethodDTO.getValidationType();
        }

        if (mValidationType == null) {
            new AlertDialog.Builder(this).setMessage("支付验证方式不能为空").setPositiveButton(R.string.button_confirm, null).create().show();
            return;
        }
        switch (mValidationType) {
            case 0:
                RequestManager.payOrderByEnterpriseRequest(this, mPreOrderDTO, mCurrentPayMethod, requestCallback);
                break;
            case 1:
                RequestManager.payOrderByEnterpriseRequest(this, mPreOrderDTO, mCurrentPayMethod, requestCallback);
                break;
            case 2:
                PayByPwdParams payByPwdParams = new PayByPwdParams();
                payByPwdParams.setOrderCommitToken(mPreOrderDTO.getOrderCommitToken());
                payByPwdParams.setUserCommitToken(mPreOrderDTO.getUserCommitToken());
                payByPwdParams.setPayType(PayByPwdParams.Type.PAY.getCode());
                ZlPayInputPasswordActivity.actionActivity(this, GsonHelper.toJson(payByPwdParams));
                break;
            default:
                break;
        }
    }

    /**
     * Used by the confirm dialog path, where no user commit token exists yet.
     */
    private void payOrderRequest(PayMethod payMethod, boolean showProgress) {
        payOrderRequest(payMethod, showProgress, null);
    }

    /**
     * Sends the order commit, whose reply returns as request id 1002. userCommitToken is set only
     * when a business account was picked through onSelectedBusinessAccountEvent.
     */
    private void payOrderRequest(PayMethod payMethod, boolean showProgress, String userCommitToken) {
        if (ZlPayManager.getInstance().isDebuggable()) {
            if (this.mOrderCommitTokenUrl.startsWith("https")) {
                this.mOrderCommitTokenUrl = this.mOrderCommitTokenUrl.replaceFirst("https", "http");
            }
        }
        if (showProgress) {
            showProgress();
        }
        // The error fields are reset for each attempt so that failPayOrder and paymentNotifier
        // report only this request's error.
        this.mErrorCode = 0;
        this.mErrorDesc = "";
        RequestManager.payOrderRequest(this, payMethod, mOrderCommitToken, mOrderCommitNonce, mOrderCommitTimestamp, mOrderCommitTokenUrl, userCommitToken, requestCallback);
    }

    private void queryOrderStatus() {
        if (ZlPayManager.getInstance().isDebuggable()) {
            if (this.mGetOrderInfoUrl.startsWith("https")) {
                this.mGetOrderInfoUrl = this.mGetOrderInfoUrl.replaceFirst("https", "http");
            }
        }
        showProgress();
        // Reply comes back as request id 1003. Progress is hidden by the poll's STOP message or by
        // a completed payment, not by onRestStateChanged.
        RequestManager.queryOrderStatus(this, mGetOrderInfoUrl, mOrderCommitToken, mOrderCommitNonce, mOrderCommitTimestamp, requestCallback);
    }

    /**
     * A null reply is a failure. A null or unknown payment type, or a type with no case here, is
     * ignored and leaves the dialog state as it is.
     */
    private void handlerPayOrderRes(PayOrderCommandResponse response) {
        if (response == null) {
            failPayOrder();
            return;
        }
        if (response.getPaymentType() == null) {
            return;
        }
        mPaymentType = PayConstant.PaymentType.fromCode(response.getPaymentType());
        if (mPaymentType == null) {
            return;
        }
        switch (mPaymentType) {
            case WECHAT:
                weChatPay(GsonHelper.fromJson(response.getPayInfo(), WechatPayInfo.class));
                break;
            case ALIPAYQrLink:
                aliPayQrLinkPay(response.getPayInfo());
                break;
            case PERSON_BALANCE_PAY:
                // The balance path takes both commit tokens from the reply rather than from the
                // pre-order, and hands them to the password screen as JSON.
                PayByPwdParams params = new PayByPwdParams();
                params.setOrderCommitToken(response.getOrderCommitToken());
                params.setUserCommitToken(response.getUserCommitToken());
                params.setPayType(PayByPwdParams.Type.PAY.getCode());
                ZlPayInputPasswordActivity.actionActivity(this, GsonHelper.toJson(params));
                break;
        }
    }

    private void handlerQueryOrderRes(QueryOrderPaymentStatusCommandResponse response) {
        if (response == null) {
            return;
        }
        // Only payStatus 1 ends the payment. Any other status leaves the poll running until it
        // completes or STOP arrives.
        if (response.getPayStatus() != null && response.getPayStatus() == 1) {
            notifyPayCompleteAndFinish();
        }
    }

    private void hadlerPayOrderByEnterprise(PreOrderDTO preOrderDTO) {
        // Validation type 0 has nothing to confirm, so the reply itself counts as a paid order.
        // Other types open a code dialog for the selected wallet's phone, with an empty phone when
        // no wallet is set.
        if (mValidationType != null && mValidationType != 0) {
            String phoneNumber = mCurrentPayMethod == null || mCurrentPayMethod.walletDTO == null ? "" : mCurrentPayMethod.walletDTO.getPhone();
            mPayVerificationCodeInputDialog = new PayVerificationCodeInputDialog(this, phoneNumber);
            mPayVerificationCodeInputDialog.setOnConfirmListener(new PayVerificationCodeInputDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String verificationCode) {
                    // Sends the code with the pre-order from this reply; the result comes back as
                    // request id 1001.
                    RequestManager.clientConfirmOrderRequest(ZlPayV2Activity.this, preOrderDTO, verificationCode, requestCallback);
                }

                @Override
                public void onRequestGetVerificationCode() {
                    // Asking for a new code sends the enterprise request again with the original
                    // pre-order, and its reply runs through this method once more.
                    RequestManager.payOrderByEnterpriseRequest(ZlPayV2Activity.this, mPreOrderDTO, mCurrentPayMethod, requestCallback);
                }
            });
            mPayVerificationCodeInputDialog.show();
            mPayVerificationCodeInputDialog.startCountDownTimer();
            return;
        }
        notifyPayCompleteAndFinish();
    }

    private void handlerConfirmOrder(ClientOrderCommandResponse response) {
        // Status 1 finishes the payment. 0, 2 and 3 only show a toast and keep the screen open,
        // and a null reply or status shows a generic failure toast.
        Integer payStatus = response == null ? null : response.getPayStatus();
        if (payStatus == null) {
            ToastManager.show(this, "支付失败");
            return;
        }
        switch (payStatus) {
            case 0:
                ToastManager.show(this, "未支付");
                break;
            case 1:
                notifyPayCompleteAndFinish();
                break;
            case 2:
                ToastManager.show(this, "支付挂起");
                break;
            case 3:
                ToastManager.show(this, "验证码错误");
                break;
        }
    }

    private void failPayOrder() {
        // Error code 1 marks a failed commit, unlike 2, which the third-party result handlers use.
        this.mErrorCode = 1;
        this.mStatus = -1;
        ToastManager.show(this, TextUtils.isEmpty(mErrorDesc) ? getResources().getString(R.string.pay_failure) : mErrorDesc);
        paymentNotifier(mStatus);
        finishActivity();
    }

    private void aliPayQrLinkPay(String payInfo) {
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        try {
            // The pay info is URL-encoded into the qrcode query parameter. Polling is enabled only
            // when this launch does not throw.
            Uri uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(payInfo, "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
            isLoopQuery = true;
        } catch (Exception e) {
            // 移动钱包未安装的处理
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If encoding or the launch throws, the raw pay info is opened as a URI instead, and
            // in that case polling is not enabled.
            intent.setData(Uri.parse(payInfo));
            startActivity(intent);
            e.printStackTrace();
        }
    }

    private void weChatPay(WechatPayInfo payInfo) {
        if (payInfo == null) {
            return;
        }
        if (!WeChatPayUtils.isWeChatAppInstalled(this)) {
            ToastManager.show(this, R.string.pay_wechat_uninstall);
            return;
        }
        // Set before the SDK call, so the poll starts when the user comes back even if no result
        // broadcast arrives.
        isLoopQuery = true;
        WeChatPayUtils.pay(this, payInfo.getPrepayId(), payInfo.getPartnerId(), payInfo.getExtend(),
                payInfo.getAppId(), payInfo.getNonce(), payInfo.getTimestamp(), payInfo.getSign());
    }

    /**
     * All commit fields must be present. This gates both redisplaying the confirm dialog and
     * starting the poll.
     */
    private boolean isValidOrderInfo() {
        return mPreOrderDTO != null && !TextUtils.isEmpty(mOrderCommitTokenUrl) && !TextUtils.isEmpty(mOrderCommitToken)
                && !TextUtils.isEmpty(mOrderCommitNonce) && mOrderCommitTimestamp != null;
    }

    private void paymentNotifier(int status) {
        // Stores the status first, so that onBack after a success (status 0) does not send a
        // second, cancelled notification.
        this.mStatus = status;
        Intent intent = new Intent(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER);
        intent.putExtra("payment_status_key", status);
        intent.putExtra("payment_order_no", mOrderCommitToken);
        intent.putExtra("payment_error_code", mErrorCode);
        intent.putExtra("payment_error_desc", mErrorDesc);
        intent.putExtra("orderJsonString", mOrderJsonString);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The same status, order token and error details go out twice: once as a local broadcast,
        // which also carries the raw order JSON, and once on EventBus.
        EventBus.getDefault().post(new PaymentNotifyEvent(mOrderCommitToken, status, mErrorCode, mErrorDesc));
    }

    private void sendPaySuccessBroadcast() {
        Intent intent = new Intent(PayConstant.EH_LOCAL_ACTION_PAY_SUCCESS);
        intent.putExtra("payment_order_no", mOrderCommitToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void notifyPayCompleteAndFinish() {
        // Stops every pending poll message and clears isLoopQuery, so a late query or a later
        // resume cannot report success twice.
        isLoopQuery = false;
        hideProgress();
        mHandler.removeMessages(MSG_START_LOOP_QUERY);
        mHandler.removeMessages(MSG_QUERY_ORDER);
        mHandler.removeMessages(MSG_STOP_LOOP_QUERY);
        ToastManager.show(this, R.string.pay_result_success);
        sendPaySuccessBroadcast();
        paymentNotifier(0);
        finishActivity();
    }

    private void finishActivity() {
        // Several result paths can call this, and the guard makes sure the screen finishes and its
        // exit animation is suppressed only once.
        if (isFinishing()) {
            return;
        }
        finish();
        overridePendingTransition(0, 0);
    }

    private RestCallback requestCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
            // Request ids select the response class to cast to: 1002 is the order commit, 1003 the
            // status query, 1000 the enterprise pay and 1001 the code confirmation.
            switch (restRequestBase.getId()) {
                case 1002:
                    // The error description is captured even on success, so a null domain response
                    // makes failPayOrder show the server's text.
                    mErrorDesc = restRequestBase.getErrDesc();
                    PayOrderCommandResponse domainResponse = ((PayOrderRestResponse) restResponseBase).getResponse();
                    handlerPayOrderRes(domainResponse);
                    break;
                case 1003:
                    QueryOrderPaymentStatusCommandResponse queryResponse = ((QueryOrderPaymentStatusRestResponse) restResponseBase).getResponse();
                    handlerQueryOrderRes(queryResponse);
                    break;
                case 1000:
                    PreOrderDTO preOrderDTO = ((PayOrderByEnterpriseRestResponse) restResponseBase).getResponse();
                    hadlerPayOrderByEnterprise(preOrderDTO);
                    break;
                case 1001:
                    ClientOrderCommandResponse confirmResponse = ((ClientConfirmOrderRestResponse) restResponseBase).getResponse();
                    handlerConfirmOrder(confirmResponse);
                    break;
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errDesc) {
            switch (restRequestBase.getId()) {
                case 1002:
                    mErrorDesc = restRequestBase.getErrDesc();
                    // Only commit errors are handled here. For business balance pay the error is
                    // posted to EventBus and the screen stays open, while every other type fails
                    // and finishes. The method returns true only in that failing case.
                    switch (mPaymentType) {
                        case BUSINESS_BALANCE_PAY:
                            EventBus.getDefault().post(new OnBusinessAccountOrderPayCallbackEvent(mErrorDesc));
                            break;
                        default:
                            failPayOrder();
                            return true;
                    }
            }
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
            // Progress for 1002 is only hidden here, because payOrderRequest shows it on its own
            // when asked. The enterprise and confirm requests show and hide progress purely from
            // their state.
            switch (restRequestBase.getId()) {
                case 1002:
                    switch (restState) {
                        case DONE:
                        case QUIT:
                            hideProgress();
                            break;
                    }
                    break;
                case 1000:
                case 1001:
                    switch (restState) {
                        case RUNNING:
                            showProgress();
                            break;
                        case QUIT:
                        case DONE:
                            hideProgress();
                            break;
                    }
                    break;
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_QUERY_ORDER) {
                queryOrderStatus();
                // Each query schedules the next one 1000 ms later, until STOP removes it.
                sendEmptyMessageDelayed(MSG_QUERY_ORDER, DELAY_QUERY_TIME);
            } else if (msg.what == MSG_STOP_LOOP_QUERY) {
                removeMessages(MSG_QUERY_ORDER);
                // Cancels the outstanding requests and hides the progress that the queries showed.
                RestRequestManager.cancelAll(this);
                hideProgress();
            } else if (msg.what == MSG_START_LOOP_QUERY) {
                // Polling starts only with a complete order, a status URL taken from the chosen
                // method's extend info, and an external payment in flight.
                if (isValidOrderInfo() && !TextUtils.isEmpty(mGetOrderInfoUrl) && isLoopQuery) {
                    mHandler.sendEmptyMessage(MSG_QUERY_ORDER);
                    mHandler.sendEmptyMessageDelayed(MSG_STOP_LOOP_QUERY, MAX_LOOP_TIME);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedBusinessAccountEvent(OnSelectedBusinessAccountEvent event) {
        if (mCurrentPayMethod == null) {
            return;
        }
        if (event == null) {
            return;
        }
        // Re-commits the same method with the chosen account's user token, without a progress
        // dialog.
        payOrderRequest(mCurrentPayMethod, false, event.getUserCommitToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPayCompleteEvent(OnPayCompleteEvent event) {
        // A completion event counts as success regardless of its contents: it broadcasts, notifies
        // with status 0 and finishes.
        ToastManager.show(this, R.string.pay_success);
        sendPaySuccessBroadcast();
        paymentNotifier(0);
        finishActivity();
    }

    private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(PayConstant.EH_LOCAL_ACTION_WX_PAY)) {
                // A WeChat result has arrived, so polling is no longer needed.
                isLoopQuery = false;
                PayResp payResp = new PayResp(intent.getExtras());
                switch (payResp.errCode) {
                    case 0:
                        ToastManager.show(context, R.string.pay_result_success);
                        sendPaySuccessBroadcast();
                        paymentNotifier(0);
                        finishActivity();
                        break;
                    case -1:
                        ToastManager.show(context, R.string.pay_result_failure);
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finishActivity();
                        break;
                    // A cancel only records -2 and stays open. The confirm dialog returns on
                    // resume, and onBack later reports the cancel.
                    case -2:
                        ToastManager.show(context, R.string.pay_result_canceled);
                        mStatus = -2;
                        break;
                    default:
                        // Unknown codes count as failures and show the SDK's error text when there
                        // is one.
                        ToastManager.show(context, !TextUtils.isEmpty(payResp.errStr) ? payResp.errStr : getResources().getString(R.string.pay_result_failure));
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finishActivity();
                        break;
                }
            }
        }
    };

    private Handler mAliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any result message ends the need to poll.
            isLoopQuery = false;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    if (msg.obj == null) {
                        ToastManager.show(ZlPayV2Activity.this, R.string.pay_result_failure);
                        mStatus = -1;
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        paymentNotifier(mStatus);
                        finishActivity();
                        break;
                    }

                    // msg.obj is the raw result string, which PayResult splits to get the result
                    // status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastManager.show(ZlPayV2Activity.this, R.string.pay_result_success);
                        sendPaySuccessBroadcast();
                        paymentNotifier(0);
                        finishActivity();
                    } else {
                        boolean isCancelled = TextUtils.equals(resultStatus, "8000");
                        if (isCancelled) {
                            // 判断resultStatus 为8000则代表订单支付中（可能已经支付成功，也可能没有支付成功）
                            ToastManager.show(ZlPayV2Activity.this, R.string.pay_result_checking);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 6001 is handled like a cancel: -2 is recorded, nothing is notified
                            // and the screen stays open.
                            mStatus = -2;
                            ToastManager.show(ZlPayV2Activity.this, R.string.pay_result_canceled);
                        } else {
                            // Any status other than 9000, 8000 or 6001 is a third-party failure,
                            // reported with error code 2, after which the screen finishes.
                            mStatus = -1;
                            ToastManager.show(ZlPayV2Activity.this, R.string.pay_result_failure);
                            mErrorDesc = getString(R.string.pay_third_part_failure);
                            mErrorCode = 2;
                            paymentNotifier(mStatus);
                            finishActivity();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows the checked-result text followed by the message object.
                    ToastManager.show(ZlPayV2Activity.this, getString(R.string.payment_result_checked) + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
