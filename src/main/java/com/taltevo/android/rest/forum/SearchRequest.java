/*
 * Sends a SearchTopicBySceneCommand to the forum search api and registers SearchRestResponse for
 * the answer.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.SearchRestResponse;
import com.taltevo.rest.ui.forum.SearchTopicBySceneCommand;

/**
 * Searches the topics of the current scene by keyword, a page at a time.
 */
public class SearchRequest extends RestRequestBase {

    public SearchRequest(Context context, SearchTopicBySceneCommand command) {
        // The command goes to the base unchanged; the results are not stored here.
        super(context, command);
        setApi("/forum/search");
        setResponseClazz(SearchRestResponse.class);
    }
}
