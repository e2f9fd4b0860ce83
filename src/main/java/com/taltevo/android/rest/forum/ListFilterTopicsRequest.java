/*
 * Sends one page request to whatever url a filter supplies, with only the page anchor as body, and
 * exposes that anchor and the parsed page to ListPostRequestBase through the two overrides.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.rest.ListPostRequestBase;
import com.taltevo.rest.user.ListPostResponse;

import java.util.Collections;

/**
 * Lists the topics that a scope filter's action url selects (the url with its query, relative to
 * the server or a whole address), a page at a time from pageAnchor, into PostCache.
 */
public class ListFilterTopicsRequest extends ListPostRequestBase {
    private final Long mPageAnchor;

    public ListFilterTopicsRequest(Context context, String actionUrl, Long pageAnchor) {
        // The body is a one-entry map keyed pageAnchor; a null anchor is still put in, since
        // singletonMap accepts null values.
        super(context, Collections.singletonMap("pageAnchor", pageAnchor));
        mPageAnchor = pageAnchor;
        // The filter's url becomes the api exactly as given, with no fixed path added.
        setApi(actionUrl);
        setResponseClazz(ListPostRestResponse.class);
    }

    @Override
    protected Long getPageAnchor() {
        // The anchor handed to the constructor, kept because no command object exists to read it
        // from.
        return mPageAnchor;
    }

    @Override
    protected ListPostResponse getPage() {
        // Returns the page the answer holds, or null if none was set; the cast relies on the class
        // registered in the constructor.
        return ((ListPostRestResponse) getRestResponse()).getResponse();
    }
}
