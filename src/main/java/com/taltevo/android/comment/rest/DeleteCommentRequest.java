/*
 * A REST request that sends a DeleteCommentCommand to the delete-comment endpoint; unlike the add
 * and list requests, it sets no response class.
 */
package com.taltevo.android.comment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.DeleteCommentCommand;

public class DeleteCommentRequest extends RestRequestBase {

    public DeleteCommentRequest(Context context, DeleteCommentCommand command) {
        super(context, command);
        setApi("/comment/deleteComment");
    }
}
