/*
 * Sends a GetTopicCommand to the forum topic api and registers GetTopicRestResponse for the
 * answer.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;

/**
 * Gets one topic (post) of a forum.
 */
public class GetTopicRequest extends RestRequestBase {

    public GetTopicRequest(Context context, GetTopicCommand command) {
        // The same response class that NewTopicRequest uses, so both answers are read alike.
        super(context, command);
        setApi("/forum/getTopic");
        setResponseClazz(GetTopicRestResponse.class);
    }
}
