/*
 * Fills the two hooks of ListPostRequestBase for one page of a user's posted topics: the anchor
 * the command was sent with, and the page parsed from the answer.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.rest.ListPostRequestBase;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListPostedTopicByOwnerIdCommand;
import com.taltevo.rest.user.ListPostedTopicsRestResponse;

/**
 * Lists the topics a user posted, a page at a time, into PostCache.
 */
public class ListPostedTopicsRequest extends ListPostRequestBase {
    /**
     * Kept so getPageAnchor can report the anchor this request was sent with.
     */
    private final ListPostedTopicByOwnerIdCommand mCommand;

    public ListPostedTopicsRequest(Context context, ListPostedTopicByOwnerIdCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/user/listPostedTopics");
        setResponseClazz(ListPostedTopicsRestResponse.class);
    }

    @Override
    protected Long getPageAnchor() {
        return mCommand.getPageAnchor();
    }

    @Override
    protected ListPostResponse getPage() {
        // The cast matches the answer class set in the constructor, ListPostedTopicsRestResponse.
        return ((ListPostedTopicsRestResponse) getRestResponse()).getResponse();
    }
}
