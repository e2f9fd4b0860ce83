/*
 * Sends a WeChat auth callback to "/wxauth/authCallbackByApp" and reads back whether the account
 * is bound to a phone. Only a bound result logs the user in. It does so by repackaging the reply
 * into a LogonCommandResponse and following the same store, fetch-user-info and connect sequence
 * used after phone binding. Any other result leaves local state untouched.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.rest.wx.CheckWxAuthIsBindPhoneResponse;
import com.taltevo.rest.wx.CheckWxAuthIsBindPhoneRestResponse;
import com.taltevo.rest.wx.WxAuthBindPhoneType;
import com.taltevo.rest.wx.WxAuthCallBackCommand;

public class WxAuthCallbackByAppRequest extends RestRequestBase {

    public WxAuthCallbackByAppRequest(Context context, WxAuthCallBackCommand callback) {
        super(context, callback);
        setApi("/wxauth/authCallbackByApp");
        // GET
        setMethod(0);
        setResponseClazz(CheckWxAuthIsBindPhoneRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        CheckWxAuthIsBindPhoneResponse response = ((CheckWxAuthIsBindPhoneRestResponse)getRestResponse()).getResponse();
        // Nothing is stored unless a response exists and its access points pass the
        // LocalPreferences check, so an empty or rejected reply ends here silently.
        if (response != null && LocalPreferences.checkAccessPoints(response.getAccessPoints())) {
            // Any bind type other than BIND, for example an account still needing a phone, skips
            // the logon entirely.
            if (WxAuthBindPhoneType.fromCode(response.getBindType()) == WxAuthBindPhoneType.BIND) {
                // Copies uid, token, content server and access points into a LogonCommandResponse
                // so the shared logonSuccess path can be reused.
                LogonCommandResponse logonResponse = new LogonCommandResponse();
                logonResponse.setUid(response.getUid());
                logonResponse.setLoginToken(response.getLoginToken());
                logonResponse.setContentServer(response.getContentServer());
                logonResponse.setAccessPoints(response.getAccessPoints());
                // The identifier token goes in the argument where BindPhoneRequest passes the
                // phone number.
                LocalPreferences.logonSuccess(getContext(), response.getRegionCode(), response.getIdentifierToken(), logonResponse);
                GetUserInfoService.startService(getContext());
                TaltevoApp.getClientController().connect();
            }
        }
    }
}
