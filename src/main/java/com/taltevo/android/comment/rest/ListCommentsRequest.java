/*
 * A REST request that sends a ListCommentsCommand to the list-comments endpoint and reads the
 * answer as a ListCommentsRestResponse, one page per command.
 */
package com.taltevo.android.comment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.ListCommentsCommand;
import com.taltevo.rest.comment.ListCommentsRestResponse;

public class ListCommentsRequest extends RestRequestBase {

    public ListCommentsRequest(Context context, ListCommentsCommand command) {
        super(context, command);
        setApi("/comment/listComments");
        setResponseClazz(ListCommentsRestResponse.class);
    }
}
