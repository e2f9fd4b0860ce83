/*
 * Maps a command object to its api path and answer class, builds a RestRequestBase for it and
 * queues the resulting Gson request. Only FetchPastToRecentMessageCommand has a mapping. Any other
 * command throws IllegalArgumentException before a request is queued.
 */
package com.taltevo.android.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;
import com.taltevo.rest.user.FetchPastToRecentMessagesRestResponse;

/**
 * The api and answer class of the commands that are sent without a request class of their own.
 */
public class RestConfigs {

    /**
     * Sends command to its api (tagged with context in the queue) and returns the queued request.
     */
    public static GsonRequest<RestResponseBase> executeCommand(Context context, Object command, RestCallback callback) {
        RestRequestBase request = new RestRequestBase(context, command);
        if (command instanceof FetchPastToRecentMessageCommand) {
            request.setApi("/user/fetchPastToRecentMessages");
            request.setResponseClazz(FetchPastToRecentMessagesRestResponse.class);
        } else {
            // Thrown before the callback is set or anything is queued, naming the command's class.
            throw new IllegalArgumentException("no api for " + command.getClass().getName());
        }
        request.setRestCallback(callback);
        GsonRequest<RestResponseBase> gsonRequest = request.call();
        // Queued here, tagged with context. The caller gets back the same request object, for
        // example to cancel it.
        RestRequestManager.addRequest(gsonRequest, context);
        return gsonRequest;
    }
}
