/*
 * Sends a LogonCommand to /user/logon. On the result it saves the login, starts GetUserInfoService
 * and connects the client controller, in that order.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonCommand;

/**
 * Logs on with phone and password digest and, once the server answers, stores the login locally,
 * fetches the user's system info and connects the client, all off the main thread.
 */
public class LogonRequest extends RestRequestBase {
    /**
     * Held because the region code and user identifier stored on success come from the command,
     * not from the answer.
     */
    private final LogonCommand mCommand;

    public LogonRequest(Context context, LogonCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/user/logon");
        setResponseClazz(LogonRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // Runs before the service start and the connect, so both follow a login that is already
        // stored.
        LocalPreferences.logonSuccess(getContext(), mCommand.getRegionCode(), mCommand.getUserIdentifier(),
                ((LogonRestResponse) getRestResponse()).getResponse());
        GetUserInfoService.startService(getContext());
        TaltevoApp.getClientController().connect();
    }
}
