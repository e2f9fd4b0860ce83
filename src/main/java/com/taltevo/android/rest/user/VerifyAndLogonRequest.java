/*
 * Posts a VerifyAndLogonCommand. On the result it stores the login under the phone set by cache(),
 * then starts GetUserInfoService and connects the client, in the same order as LogonRequest.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.VerifyAndLogonCommand;

/**
 * Ends a sign-up with the verification code and logs on: once the server answers, the login is
 * stored locally under the phone given to cache(), the user's system info is fetched and the
 * client connects, all off the main thread.
 */
public class VerifyAndLogonRequest extends RestRequestBase {
    private final VerifyAndLogonCommand mCommand;
    /**
     * Not final because it is set after construction. cache() must run before the result arrives,
     * or the login is stored with a null account.
     */
    private String mPhone;

    public VerifyAndLogonRequest(Context context, VerifyAndLogonCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/user/verifyAndLogon");
        setResponseClazz(LogonRestResponse.class);
    }

    /**
     * The account that the login is stored under. The password digest is not kept: the answer's
     * login token stands in for it.
     */
    public void cache(String phone, String password) {
        mPhone = phone;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The region code comes from the command while the account comes from mPhone; LogonRequest
        // takes both from its command.
        LocalPreferences.logonSuccess(getContext(), mCommand.getRegionCode(), mPhone,
                ((LogonRestResponse) getRestResponse()).getResponse());
        GetUserInfoService.startService(getContext());
        TaltevoApp.getClientController().connect();
    }
}
