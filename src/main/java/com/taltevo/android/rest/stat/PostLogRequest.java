/*
 * Posts a StatPostLogCommand of log lines to /stat/postLog. The answer is parsed as a
 * StringRestResponse, whose single string payload is left for the caller to read.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.statistics.event.StatPostLogCommand;

/**
 * Uploads a batch of statistics log lines.
 */
public class PostLogRequest extends RestRequestBase {

    public PostLogRequest(Context context, StatPostLogCommand command) {
        super(context, command);
        setApi("/stat/postLog");
        setResponseClazz(StringRestResponse.class);
    }
}
