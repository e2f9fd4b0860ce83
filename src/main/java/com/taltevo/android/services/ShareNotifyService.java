/*
 * Queued background job that carries a ShareCommand as a json string extra, parses it back in
 * onHandleWork and posts it once through ShareRequest, blocking the worker thread on the request
 * future. The response is never read.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.share.ShareCommand;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Tells the server, in the background, what the user shared (a post after a successful share).
 */
public class ShareNotifyService extends JobIntentServiceBase {
    private static final String KEY_COMMAND = "key_command";
    /**
     * Derived from the class, so all share notifications are queued under one job id.
     */
    public static final int JOB_ID = ShareNotifyService.class.hashCode();

    /**
     * @param json the ShareCommand as json
     */
    public static void startService(Context context, String json) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ShareNotifyService.class);
        intent.putExtra(KEY_COMMAND, json);
        enqueueWork(context, ShareNotifyService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // When the json yields no command (null), nothing is sent.
        ShareCommand command = GsonHelper.fromJson(intent.getStringExtra(KEY_COMMAND), ShareCommand.class);
        if (command == null) {
            return;
        }
        RequestFuture<StringRestResponse> future = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(new ShareRequest(getBaseContext(), command), future, future));
        try {
            // Waits at most one minute; failures and timeouts are only printed, and the share is
            // not retried.
            future.get(1, TimeUnit.MINUTES);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ShareCommand to /share/share.
     */
    static class ShareRequest extends RestRequestBase {
        ShareRequest(Context context, ShareCommand command) {
            // The command goes to the base request, and the api and response class are fixed here
            // so callers set neither.
            super(context, command);
            setApi("/share/share");
            setResponseClazz(StringRestResponse.class);
        }
    }
}
