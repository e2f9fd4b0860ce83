/*
 * Turns a page of posts from the answer into PostCache rows under the request's api key and
 * records the paging state. Subclasses give the anchor the page was asked from and where the page
 * sits in the answer. onBackgroundResult then replaces the cached rows for a first page and
 * appends them for later pages.
 */
package com.taltevo.android.rest;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.ListPostResponse;

import java.util.List;

/**
 * A page of a list of posts (topics, tasks). The screens show the list from PostCache, under the
 * request's api key: the first page (no page anchor) replaces the rows of that key, a later page
 * is added to them. The answer's next page anchor and whether the page was empty are kept for
 * the callback.
 */
public abstract class ListPostRequestBase extends RestRequestBase {
    private Long mNextPageAnchor;
    /**
     * True until a result arrives, so a request that never got an answer reads as empty.
     */
    private boolean mEmpty = true;

    protected ListPostRequestBase(Context context, Object command) {
        super(context, command);
    }

    /**
     * The anchor this page was asked from; null for the first page.
     */
    protected abstract Long getPageAnchor();

    /**
     * The page in the answer (getRestResponse()).
     */
    protected abstract ListPostResponse getPage();

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListPostResponse page = getPage();
        List<PostDTO> posts = page == null ? null : page.getPosts();
        // A missing page leaves no next anchor, so isHasNext turns false.
        mNextPageAnchor = page == null ? null : page.getNextPageAnchor();
        // Example: a first page of 20 posts with next anchor 35 replaces the cached rows with
        // those 20, sets mEmpty to false and keeps 35. Asking with anchor 35 then adds the next
        // posts to those rows.
        mEmpty = posts == null || posts.isEmpty();
        if (getPageAnchor() == null) {
            // When the page is missing, posts is null and is passed through to PostCache as it is.
            PostCache.updateAll(getContext(), getApiKey(), posts);
        } else {
            PostCache.incrementUpdate(getContext(), getApiKey(), posts);
        }
    }

    public boolean isHasNext() {
        return mNextPageAnchor != null;
    }

    public Long getNextPageAnchor() {
        return mNextPageAnchor;
    }

    /**
     * Returns the same value as getNextPageAnchor.
     */
    public Long getNextAnchor() {
        return mNextPageAnchor;
    }

    /**
     * True when the page held no posts.
     */
    public boolean isEmpty() {
        return mEmpty;
    }
}
