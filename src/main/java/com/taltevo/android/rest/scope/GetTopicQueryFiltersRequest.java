/*
 * Fetches the topic query filters for the command's scene. Once the answer is handled, it writes
 * them to TopicQueryFilterCache keyed by that scene's token.
 */
package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;

/**
 * Gets the topic filters (scopes) of a scene and keeps them in TopicQueryFilterCache under the
 * scene token, for the next start.
 */
public class GetTopicQueryFiltersRequest extends RestRequestBase {
    /**
     * Kept because the cache key, the scene token, is read from the command only after the answer
     * arrives.
     */
    private final GetTopicQueryFilterCommand mCommand;

    public GetTopicQueryFiltersRequest(Context context, GetTopicQueryFilterCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/scope/getTopicQueryFilters");
        setResponseClazz(ForumGetTopicQueryFiltersRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // super runs first; the cache write follows it and uses the parsed answer's filter list.
        super.onBackgroundResult();
        TopicQueryFilterCache.updateAll(getContext(), mCommand.getSceneToken(),
                ((ForumGetTopicQueryFiltersRestResponse) getRestResponse()).getResponse());
    }
}
