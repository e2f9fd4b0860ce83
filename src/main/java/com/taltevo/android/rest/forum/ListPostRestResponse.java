/*
 * Answer class shared by every post list request here: the base response fields plus one
 * ListPostResponse page.
 */
package com.taltevo.android.rest.forum;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ListPostResponse;

/**
 * The answer of the post list apis: a page of posts and the next page's anchor.
 */
public class ListPostRestResponse extends RestResponseBase {
    /**
     * Null until the setter runs, which is when getPage in the list requests returns null.
     */
    private ListPostResponse response;

    public ListPostResponse getResponse() {
        return response;
    }

    public void setResponse(ListPostResponse response) {
        this.response = response;
    }
}
