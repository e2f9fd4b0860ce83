/*
 * Sends a ListTaskPostsCommand to the org api for the user's own task posts and gives
 * ListPostRequestBase the command's page anchor and the parsed page, the same way as the other
 * task post lists.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.rest.ListPostRequestBase;
import com.taltevo.android.rest.forum.ListPostRestResponse;
import com.taltevo.rest.ui.organization.ListTaskPostsCommand;
import com.taltevo.rest.user.ListPostResponse;

/**
 * Lists the user's own task posts in the current scene, a page at a time, into PostCache.
 */
public class ListMyTaskPostsBySceneRequest extends ListPostRequestBase {
    /**
     * The same command given to the base, kept so its anchor can be read later.
     */
    private final ListTaskPostsCommand mCommand;

    public ListMyTaskPostsBySceneRequest(Context context, ListTaskPostsCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/org/listMyTaskPostsByScene");
        setResponseClazz(ListPostRestResponse.class);
    }

    @Override
    protected Long getPageAnchor() {
        // Read from the command on each call rather than copied when the request is built, so a
        // later change to the command shows here.
        return mCommand.getPageAnchor();
    }

    @Override
    protected ListPostResponse getPage() {
        // The cast relies on ListPostRestResponse being the class registered in the constructor; a
        // missing payload gives null.
        return ((ListPostRestResponse) getRestResponse()).getResponse();
    }
}
