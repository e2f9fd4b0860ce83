/*
 * Polls scan results and runs a debug pay flow for a host that is either a BaseFragment or a
 * BaseFragmentActivity, routing requests, progress dialogs and the context to whichever was
 * supplied. getScanSmartCardReq sends the scan key with a per-key request counter kept in
 * scanKeyMap. onRestComplete reads the returned status and either re-sends the same command while
 * it is WAITING, or ends polling by dropping the key or clearing the map, then shows a toast or
 * opens the returned router URL. testPayVerify and testPayFinish chain together: in a debuggable
 * build, a verify response schedules a finish call for its key fifteen seconds later.
 */
package com.taltevo.android.card;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.card.request.GetScanSmartCardRequest;
import com.taltevo.android.card.request.SmartCardPayFinishRequest;
import com.taltevo.android.card.request.SmartCardPayVerifyRequest;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.smartcard.GetScanResultRestResponse;
import com.taltevo.rest.smartcard.SmartCardGetScanResultCommand;
import com.taltevo.rest.smartcard.SmartCardGetScanResultResponse;
import com.taltevo.rest.smartcard.SmartCardScanResultStatus;
import com.taltevo.rest.user.SmartCardPayFinishCommand;
import com.taltevo.rest.user.SmartCardPayVerifyCommand;
import com.taltevo.rest.user.SmartCardPayVerifyResponse;
import com.taltevo.rest.user.SmartCardPayVerifyRestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * lk 扫码开门，扫码付款
 */
public class ScanSmartCardHelper implements RestCallback {

    /**
     * One callback serves all three request kinds, so these ids tell onRestComplete which command
     * a response belongs to.
     */
    private final static int REST_ID_GET_SCAN_RESULT_CODE = 1;
    private final static int REST_ID_PAY_VERIFY_CODE = 2;
    private final static int REST_ID_PAY_FINISH_CODE = 3;

    private BaseFragment fragment;
    private BaseFragmentActivity activity;
    /**
     * Maps each scan key to how many times it has been requested. Its presence also marks a poll
     * as live, because responses for a key no longer in the map are ignored.
     */
    private HashMap<String, Integer> scanKeyMap = new HashMap<>();

    public ScanSmartCardHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public ScanSmartCardHelper(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    private Context getContext() {
        if (activity != null) {
            return activity;
        }

        if (fragment != null) {
            return fragment.getContext();
        }
        return null;
    }

    /**
     * The host counts as valid when the activity is set and not finishing, or when the fragment is
     * attached and its activity is not finishing.
     */
    private boolean isValidContext() {
        if (activity == null || activity.isFinishing()) {
            if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each constructor sets only one host, so exactly one branch runs here and in the progress
     * helpers below.
     */
    private void executeRequest(Request request) {
        if (activity != null) {
            activity.executeRequest(request);
        }
        if (fragment != null) {
            fragment.executeRequest(request);
        }
    }

    private void showProgress(String text) {
        if (activity != null) {
            activity.showProgress(text);
        }
        if (fragment != null) {
            fragment.showProgress(text);
        }
    }

    private void hideProgress() {
        if (activity != null) {
            activity.hideProgress();
        }
        if (fragment != null) {
            fragment.hideProgress();
        }
    }

    /**
     * 获取扫码结果
     *
     * @param key           扫码的key（二维码URL上的key）
     * @param scanTime      扫码的时间戳（ 不为空，超过3分钟不请求）
     * @param smartCardType lk的类型 门禁/付款（SMART_CARD_ACLINK/SMART_CARD_PAY） 不为空
     */
    public void getScanSmartCardReq(String key, Long scanTime, Byte smartCardType) {
        // Polls are refused once the scan is over three minutes old. A retry reuses the original
        // scanTime, so a scan 181000 ms old stops polling, while one 179000 ms old is still sent.
        if (!isValidContext() || key == null || scanTime == null || System.currentTimeMillis() - scanTime > 3 * 60 * 1000L) {
            return;
        }
        SmartCardGetScanResultCommand command = new SmartCardGetScanResultCommand();
        command.setKey(key);
        command.setScanTime(scanTime);
        command.setSmartCardType(smartCardType);

        // The first request for a key sends 1 and each retry adds one, so the third poll for the
        // same key sends 3.
        int count = 1;
        if (scanKeyMap.containsKey(key)) {
            Integer tmp = scanKeyMap.get(key);
            if (tmp != null) {
                count = tmp + 1;
            }
        }
        scanKeyMap.put(key, count);
        command.setRequestCount(count);
        GetScanSmartCardRequest request = new GetScanSmartCardRequest(getContext(), command);
        request.setId(REST_ID_GET_SCAN_RESULT_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 测试扫码付款
     *
     * @param cardCode 卡号
     */
    public void testPayVerify(String cardCode) {
        if (!isValidContext()) {
            return;
        }
        // This progress dialog is hidden by onRestStateChanged once the request reaches DONE or
        // QUIT.
        showProgress("模拟扫码动作");
        SmartCardPayVerifyCommand command = new SmartCardPayVerifyCommand();
        command.setCardCode(cardCode);
        SmartCardPayVerifyRequest request = new SmartCardPayVerifyRequest(getContext(), command);
        request.setId(REST_ID_PAY_VERIFY_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 模拟扫码付款成功
     *
     * @param key 扫码的key
     */
    public void testPayFinish(String key) {
        // Checking isValidContext here also covers the delayed call from the verify response, so a
        // host closed during the wait cancels it.
        if (!isValidContext() || TextUtils.isEmpty(key)) {
            return;
        }
        SmartCardPayFinishCommand command = new SmartCardPayFinishCommand();
        command.setKey(key);
        command.setUserId(LocalPreferences.getUid(getContext()));
        try {
            command.setRouterUrl("zl://browser/i?url=" + URLEncoder.encode("http://www.baidu.com", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SmartCardPayFinishRequest request = new SmartCardPayFinishRequest(getContext(), command);
        request.setId(REST_ID_PAY_FINISH_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (!isValidContext()) {
            return;
        }
        // Only DONE and QUIT hide the progress dialog; every other state leaves it as it is.
        switch (state) {
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (!isValidContext()) {
            return true;
        }
        switch (request.getId()) {
            case REST_ID_GET_SCAN_RESULT_CODE:
                SmartCardGetScanResultResponse res = ((GetScanResultRestResponse) response).getResponse();
                SmartCardGetScanResultCommand command = ((GetScanSmartCardRequest) request).getCommand();
                // A response whose key was removed or cleared meanwhile is ignored, so a late
                // answer cannot restart a finished poll.
                if (res != null && scanKeyMap.containsKey(command.getKey())) {
                    Byte status = res.getStatus();
                    // A missing status is handled as ERROR: its message is toasted and polling
                    // stops.
                    if (status == null) {
                        status = SmartCardScanResultStatus.ERROR.getCode();
                    }
                    if (status.equals(SmartCardScanResultStatus.EXPIRED.getCode())) {
                        // 当前请求的请求过期 不用再访问了
                        if (scanKeyMap.containsKey(command.getKey())) {
                            scanKeyMap.remove(command.getKey());
                        }
                    } else if (status.equals(SmartCardScanResultStatus.WAITING.getCode())) {
                        showProgress(res.getMessage());
                        // The retry is sent at once, with no delay, using the same key, scan time
                        // and type. The counter rises on each retry, and the three-minute check in
                        // getScanSmartCardReq eventually stops the loop.
                        getScanSmartCardReq(command.getKey(), command.getScanTime(), command.getSmartCardType());
                    } else if (status.equals(SmartCardScanResultStatus.ERROR.getCode())) {
                        ToastManager.show(getContext(), res.getMessage());
                        // Clearing drops every key, not just this one, so responses to any other
                        // poll in progress are then ignored too.
                        scanKeyMap.clear();
                    } else if (status.equals(SmartCardScanResultStatus.FINISH.getCode())) {
                        scanKeyMap.clear();
                        if (res.getRouterUrl() != null) {
                            Router.open(getContext(), res.getRouterUrl());
                        }
                    } else {
                        ToastManager.show(getContext(), res.getMessage());
                        scanKeyMap.clear();
                    }
                }
                break;
            case REST_ID_PAY_VERIFY_CODE:
                ELog.d("ScanSmartCardHelper", GsonHelper.toJson(response));
                SmartCardPayVerifyResponse payRes = ((SmartCardPayVerifyRestResponse) response).getResponse();
                if (payRes != null) {
                    final String testKey = payRes.getKey();
                    if (StaticUtils.isDebuggable()) {
                        // The wait runs on a new thread, so the UI thread is not blocked for the
                        // 15 seconds before testPayFinish is called with the key from the verify
                        // response.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(15 * 1000);
                                    testPayFinish(testKey);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                break;
            case REST_ID_PAY_FINISH_CODE:
                ELog.d("ScanSmartCardHelper", GsonHelper.toJson(response));
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }
}
