/*
 * Builds, signs and queues the payment REST calls: paying an order, paying on an enterprise's
 * behalf, confirming an order with a verification code, polling payment status, and requesting and
 * confirming a password payment. Every builder except payOrderByEnterpriseRequest fills a command,
 * flattens it into a string map with StringHelper, signs that map with SignatureHelper, and only
 * then stores the signature on the command. The signing therefore happens while the signature
 * field is still unset. Each request gets a REST_ID constant and the caller's callback and is
 * handed to RestRequestManager or ZlPayRestRequestManager; onDestory cancels through both.
 */
package com.taltevo.android.pay;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.ZlPayRestRequestManager;
import com.taltevo.android.pay.request.ConfirmPwdPaymentRequest;
import com.taltevo.android.pay.request.PayOrderByEnterpriseRequest;
import com.taltevo.android.pay.request.PayOrderRequest;
import com.taltevo.android.pay.request.QueryOrderPaymentStatusRequest;
import com.taltevo.android.pay.request.RequestPwdPaymentRequest;
import com.taltevo.android.pay.request.VerifyCodeConfirmOrderRequest;
import com.taltevo.android.pay.v2.PayMethod;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.signature.SignatureHelper;
import com.taltevo.pay.order.ClientConfirmOrderCommand;
import com.taltevo.pay.order.PayOrderCommand;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommand;
import com.taltevo.pay.user.RequestConfrimPwdPaymentCommand;
import com.taltevo.pay.user.RequestpwdPaymentCommand;
import com.taltevo.rest.promotion.order.PayMethodDTO;
import com.taltevo.rest.promotion.order.PayOrderByEnterpriseCommand;
import com.taltevo.rest.promotion.order.PreOrderDTO;
import com.taltevo.util.StringHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    /**
     * Ids attached to requests through setId, one per builder, in the range 1000 to 1005.
     */
    public static final int REST_ID_PAY_ORDER_BY_ENTERPRISE = 1000;
    public static final int REST_ID_CONFIRM_ORDER = 1001;
    public static final int REST_ID_PAY_ORDER = 1002;
    public static final int REST_ID_QUERY_ORDER = 1003;
    public static final int REST_ID_CONFIRM_PASSWORD = 1004;
    public static final int REST_ID_REQ_PASSWORD = 1005;


    /**
     * Payment type, parameter map and validation type come from payMethod.payMethodDTO. The order
     * tokens, nonce and timestamp come from the caller, and paySignature goes to the
     * PayOrderRequest constructor as is.
     */
    public static void payOrderRequest(Context context, PayMethod payMethod, String orderCommitToken,
                                       String orderCommitNonce, Long orderCommitTimestamp,
                                       String paySignature, String userCommitToken, RestCallback callback) {
        PayOrderCommand payOrderCommand = new PayOrderCommand();

        if (payMethod.payMethodDTO != null) {
            payOrderCommand.setPaymentType(payMethod.payMethodDTO.getPaymentType());
        }

        // The map is always set on the command and is left empty when there is no DTO or no
        // payment params. The four keys are put even when their values are null, since HashMap
        // accepts null values.
        HashMap<String,String> paramMap = new HashMap<>();
        if (payMethod.payMethodDTO != null && payMethod.payMethodDTO.getPaymentParams() != null) {
            paramMap.put("payType", payMethod.payMethodDTO.getPaymentParams().getPayType());
            paramMap.put("acct", payMethod.payMethodDTO.getPaymentParams().getAcct());
            paramMap.put("vspCusid", payMethod.payMethodDTO.getPaymentParams().getVspCusid());
            paramMap.put("paymentExtendInfoParams", payMethod.payMethodDTO.getPaymentParams().getPaymentExtendInfoParamsJson());
        }
        payOrderCommand.setPaymentParams(paramMap);
        payOrderCommand.setOrderCommitToken(orderCommitToken);
        payOrderCommand.setOrderCommitNonce(orderCommitNonce);
        payOrderCommand.setOrderCommitTimestamp(orderCommitTimestamp);
        payOrderCommand.setValidationType(payMethod.payMethodDTO.getValidationType());
        // A null userCommitToken leaves the command's field untouched instead of setting it to
        // null.
        if (userCommitToken != null) {
            payOrderCommand.setUserCommitToken(userCommitToken);
        }

        // The signature covers the fields set above; a command field set after this point would
        // not be in the map the signature was computed from.
        HashMap<String, String> map = new HashMap<String, String>();
        StringHelper.toStringMap(null, payOrderCommand, map);
        String signature = SignatureHelper.computeSignature(map);
        payOrderCommand.setCommitSignature(signature);

        PayOrderRequest request = new PayOrderRequest(context, paySignature, payOrderCommand);
        request.setId(REST_ID_PAY_ORDER);
        request.setRestCallback(callback);
        // Queued on the static RestRequestManager under this context, the same context onDestory
        // later cancels by.
        RestRequestManager.addRequest(request.call(), context);

    }

    /**
     * Unlike the other builders, this one computes no client-side signature; the target URL is
     * read from the payment method's extendInfo JSON.
     */
    public static void payOrderByEnterpriseRequest(Context context, PreOrderDTO preOrderDTO,
                                                   PayMethod payMethod, RestCallback callback) {
        PayOrderByEnterpriseCommand payOrderCommand = new PayOrderByEnterpriseCommand();
        payOrderCommand.setClientAppName(ZlPayManager.getInstance().getRealm());
        if (payMethod.walletDTO != null) {
            payOrderCommand.setBusinessPayUserId(payMethod.walletDTO.getPayUserId());
        }
        if (preOrderDTO != null) {
            payOrderCommand.setOrderId(preOrderDTO.getOrderId());
            payOrderCommand.setMerchantId(preOrderDTO.getMerchantId());
            payOrderCommand.setCoupons(preOrderDTO.getCoupons());
        }
        // Replaces a missing DTO on the caller's own payMethod object, so the getters below run on
        // an empty DTO instead of null, and the caller sees that new DTO afterwards.
        if (payMethod.payMethodDTO == null) {
            payMethod.payMethodDTO = new PayMethodDTO();
        }
        if (payMethod.payMethodDTO.getPaymentType() != null) {
            payOrderCommand.setPaymentType(payMethod.payMethodDTO.getPaymentType());
        }

        payOrderCommand.setValidationType(payMethod.payMethodDTO.getValidationType());

        String s = payMethod.payMethodDTO.getExtendInfo();
        String paySignatureURL = "";
        // extendInfo is expected to be a JSON object with an orderCommitUrl string, for example
        // {"orderCommitUrl":"/commit"}. Unparsable JSON or a missing key throws JSONException,
        // which is only printed, so the URL stays empty.
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                paySignatureURL = jsonObject.getString("orderCommitUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PayOrderByEnterpriseRequest request = new PayOrderByEnterpriseRequest(context, paySignatureURL,
                payOrderCommand);
        request.setId(REST_ID_PAY_ORDER_BY_ENTERPRISE);
        request.setRestCallback(callback);
        RestRequestManager.addRequest(request.call(), context);
    }

    public static void clientConfirmOrderRequest(Context context, PreOrderDTO preOrderDTO,
                                                 String code, RestCallback callback) {
        // With no pre-order the method returns without queuing anything, so the callback is never
        // invoked.
        if (preOrderDTO == null) {
            return ;
        }

        ClientConfirmOrderCommand command = new ClientConfirmOrderCommand();
        command.setOrderCommitToken(preOrderDTO.getOrderCommitToken());
        command.setUserCommitToken(preOrderDTO.getUserCommitToken());
        command.setVerificationCode(code);
        HashMap<String, String> map = new HashMap<String, String>();
        StringHelper.toStringMap(null, command, map);
        String signature = SignatureHelper.computeSignature(map);
        command.setCommitSignature(signature);

        if (!TextUtils.isEmpty(preOrderDTO.getPayServerUri())
                && (preOrderDTO.getPayServerUri().startsWith("http://") || preOrderDTO.getPayServerUri().startsWith("https://"))) {
            VerifyCodeConfirmOrderRequest request = new VerifyCodeConfirmOrderRequest(context,
                    preOrderDTO.getPayServerUri(), command);
            request.setId(REST_ID_CONFIRM_ORDER);
            request.setRestCallback(callback);
            RestRequestManager.addRequest(request.call(), context);
        } else {
            VerifyCodeConfirmOrderRequest request = new VerifyCodeConfirmOrderRequest(context, "", command);
            request.setId(REST_ID_CONFIRM_ORDER);
            request.setRestCallback(callback);
            ZlPayRestRequestManager.getInstance().addRequest(request.call(), context);
        }
    }

    /**
     * paySignatureURL is passed straight to the request; the signature is stored with
     * setQuerySignature, not setCommitSignature.
     */
    public static void queryOrderStatus(Context context, String paySignatureURL,
                                        String orderCommitToken, String orderCommitNonce,
                                        Long orderCommitTimestamp,
                                        RestCallback callback) {
        QueryOrderPaymentStatusCommand orderPaymentStatusCommand = new QueryOrderPaymentStatusCommand();
        orderPaymentStatusCommand.setOrderCommitToken(orderCommitToken);
        orderPaymentStatusCommand.setOrderCommitNonce(orderCommitNonce);
        orderPaymentStatusCommand.setOrderCommitTimestamp(orderCommitTimestamp);
        HashMap<String, String> map = new HashMap<String, String>();
        StringHelper.toStringMap(null, orderPaymentStatusCommand, map);
        String signature = SignatureHelper.computeSignature(map);
        orderPaymentStatusCommand.setQuerySignature(signature);

        QueryOrderPaymentStatusRequest request = new QueryOrderPaymentStatusRequest(context, paySignatureURL, orderPaymentStatusCommand);
        request.setId(REST_ID_QUERY_ORDER);
        request.setRestCallback(callback);
        RestRequestManager.addRequest(request.call(), context);
    }

    /**
     * Signs the command after both tokens are set and queues on ZlPayRestRequestManager, as
     * confirmPasswordPay also does.
     */
    public static void requestPwdPayment(Context context, String orderCommitToken, String userCommitToken, RestCallback callback) {
        RequestpwdPaymentCommand requestpwdPaymentCommand = new RequestpwdPaymentCommand();
        requestpwdPaymentCommand.setOrderCommitToken(orderCommitToken);
        requestpwdPaymentCommand.setUserCommitToken(userCommitToken);
        HashMap<String, String> map = new HashMap<String, String>();
        StringHelper.toStringMap(null, requestpwdPaymentCommand, map);
        String signature = SignatureHelper.computeSignature(map);
        requestpwdPaymentCommand.setCommitSignature(signature);
        RequestPwdPaymentRequest request = new RequestPwdPaymentRequest(context, requestpwdPaymentCommand);
        request.setId(REST_ID_REQ_PASSWORD);
        request.setRestCallback(callback);
        ZlPayRestRequestManager.getInstance().addRequest(request.call(), context);
    }

    /**
     * The password and timestamp are set before the map is built, so they are present on the
     * command when the signature is computed.
     */
    public static void confirmPasswordPay(Context context,
                                          String orderCommitToken, String timeStamp,
                                          String userCommitToken, String pwd, RestCallback callback) {
        RequestConfrimPwdPaymentCommand confirmPwdPaymentCommand = new RequestConfrimPwdPaymentCommand();
        confirmPwdPaymentCommand.setOrderCommitToken(orderCommitToken);
        confirmPwdPaymentCommand.setTimestamp(timeStamp);
        confirmPwdPaymentCommand.setUserCommitToken(userCommitToken);
        confirmPwdPaymentCommand.setPwd(pwd);
        HashMap<String, String> map = new HashMap<String, String>();
        StringHelper.toStringMap(null, confirmPwdPaymentCommand, map);
        String signature = SignatureHelper.computeSignature(map);
        confirmPwdPaymentCommand.setCommitSignature(signature);
        ConfirmPwdPaymentRequest request = new ConfirmPwdPaymentRequest(context, confirmPwdPaymentCommand);
        request.setId(REST_ID_CONFIRM_PASSWORD);
        request.setRestCallback(callback);
        ZlPayRestRequestManager.getInstance().addRequest(request.call(), context);
    }

    /**
     * Cancels on both queues because requests go to either one. Order payment, enterprise payment,
     * status queries and absolute-URI confirmation use RestRequestManager, while password calls
     * and relative-URI confirmation use ZlPayRestRequestManager.
     */
    public static void onDestory(Context context) {
        RestRequestManager.cancelAll(context);
        ZlPayRestRequestManager.getInstance().cancelAll(context);
    }

}
