/*
 * A REST request that sends an AddCommentCommand to the add-comment endpoint and reads the answer
 * as an AddCommentRestResponse.
 */
package com.taltevo.android.comment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AddCommentRestResponse;

public class AddCommentRequest extends RestRequestBase {

    public AddCommentRequest(Context context, AddCommentCommand command) {
        super(context, command);
        setApi("/comment/addComment");
        setResponseClazz(AddCommentRestResponse.class);
    }
}
