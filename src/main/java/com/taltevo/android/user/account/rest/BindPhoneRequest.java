/*
 * Sends the phone-binding command to the "/user/bindPhoneByApp" endpoint and, once a result
 * arrives, turns it into a logged-in session. The handler stores the logon locally, then starts
 * the user-info service and connects the client controller, in that order.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.BindPhoneCommand;
import com.taltevo.rest.user.BindPhoneByAppRestResponse;
import com.taltevo.rest.user.LogonCommandResponse;

public class BindPhoneRequest extends RestRequestBase {
    /**
     * Kept so the region code and phone from the request can be recorded with the logon once the
     * response arrives.
     */
    private BindPhoneCommand bindPhoneCommand;

    public BindPhoneRequest(Context context, BindPhoneCommand bindPhoneCommand) {
        super(context, bindPhoneCommand);
        this.bindPhoneCommand = bindPhoneCommand;
        setApi("/user/bindPhoneByApp");
        setResponseClazz(BindPhoneByAppRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The cast relies on the response class set in the constructor.
        LogonCommandResponse response = ((BindPhoneByAppRestResponse) getRestResponse()).getResponse();
        // The phone stored is the one the user submitted, taken from the command, not from the
        // server response.
        LocalPreferences.logonSuccess(getContext(), bindPhoneCommand.getRegionCode(), bindPhoneCommand.getPhone(), response);
        GetUserInfoService.startService(getContext());
        TaltevoApp.getClientController().connect();
    }

}
