/*
 * Sends a NewTopicCommand to the forum topic creation api and registers GetTopicRestResponse for
 * the answer.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.NewTopicCommand;

/**
 * Publishes a new topic (post) in a forum; the answer carries the topic as published.
 */
public class NewTopicRequest extends RestRequestBase {

    public NewTopicRequest(Context context, NewTopicCommand command) {
        // The command goes to the base unchanged; the published topic is not put into any cache
        // here.
        super(context, command);
        setApi("/forum/newTopic");
        setResponseClazz(GetTopicRestResponse.class);
    }
}
