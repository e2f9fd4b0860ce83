/*
 * Fills the two hooks of ListPostRequestBase for one page of the user's favorite topics: the
 * anchor this command carried, and the page read from the parsed answer.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.rest.ListPostRequestBase;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListTopicFavoriteRestResponse;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;

/**
 * Lists the topics the user keeps as favorites, a page at a time, into PostCache.
 */
public class ListTopicFavoriteRequest extends ListPostRequestBase {
    /**
     * Kept so getPageAnchor can report the anchor this request was sent with.
     */
    private final ListUserFavoriteTopicCommand mCommand;

    public ListTopicFavoriteRequest(Context context, ListUserFavoriteTopicCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/user/listTopicFavorite");
        setResponseClazz(ListTopicFavoriteRestResponse.class);
    }

    @Override
    protected Long getPageAnchor() {
        return mCommand.getPageAnchor();
    }

    @Override
    protected ListPostResponse getPage() {
        // The cast matches the answer class set in the constructor, ListTopicFavoriteRestResponse.
        return ((ListTopicFavoriteRestResponse) getRestResponse()).getResponse();
    }
}
