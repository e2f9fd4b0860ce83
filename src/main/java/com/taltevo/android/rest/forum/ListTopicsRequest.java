/*
 * Sends a ListTopicCommand to the forum topic list api and gives ListPostRequestBase the command's
 * page anchor and the parsed page through the two overrides.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.rest.ListPostRequestBase;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.user.ListPostResponse;

/**
 * Lists the topics of a forum a page at a time, into PostCache.
 */
public class ListTopicsRequest extends ListPostRequestBase {
    /**
     * The same command given to the base, kept so its anchor can be read later.
     */
    private final ListTopicCommand mCommand;

    public ListTopicsRequest(Context context, ListTopicCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/forum/listTopics");
        setResponseClazz(ListPostRestResponse.class);
    }

    @Override
    protected Long getPageAnchor() {
        // Read from the command on each call, so a later change to the command shows here.
        return mCommand.getPageAnchor();
    }

    @Override
    protected ListPostResponse getPage() {
        // The cast relies on ListPostRestResponse being the class registered in the constructor; a
        // missing payload gives null.
        return ((ListPostRestResponse) getRestResponse()).getResponse();
    }
}
