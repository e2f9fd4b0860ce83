/*
 * Sends a ListTaskPostsCommand to the org open task api and gives ListPostRequestBase the
 * command's page anchor and the parsed page through the two overrides; the same command class also
 * drives ListMyTaskPostsBySceneRequest and ListTaskPostsBySceneRequest.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.rest.ListPostRequestBase;
import com.taltevo.android.rest.forum.ListPostRestResponse;
import com.taltevo.rest.ui.organization.ListTaskPostsCommand;
import com.taltevo.rest.user.ListPostResponse;

/**
 * Lists the task posts open to be taken, a page at a time, into PostCache.
 */
public class ListGrabTaskTopicsRequest extends ListPostRequestBase {
    /**
     * The same command given to the base, kept so its anchor can be read later.
     */
    private final ListTaskPostsCommand mCommand;

    public ListGrabTaskTopicsRequest(Context context, ListTaskPostsCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/org/listGrabTaskTopics");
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
