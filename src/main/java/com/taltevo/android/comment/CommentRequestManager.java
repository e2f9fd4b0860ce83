/*
 * Static helpers that each build one comment command, wrap it in its request type and send it
 * through the activity. Each request gets a fixed id, so a single shared callback can tell the
 * answers apart, as CommentPresent does in onRestComplete. Every helper returns the request it
 * sent.
 */
package com.taltevo.android.comment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.rest.AddCommentRequest;
import com.taltevo.android.comment.rest.DeleteCommentRequest;
import com.taltevo.android.comment.rest.ListCommentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.DeleteCommentCommand;
import com.taltevo.rest.comment.ListCommentsCommand;

/**
 * Sends the comment requests for a screen; the callback (may be null) gets the answers.
 */
public class CommentRequestManager {

    /**
     * These ids must stay distinct, because the callbacks switch on them.
     */
    public static final int REST_LIST = 1;
    public static final int REST_ADD = 2;
    public static final int REST_DELETE = 3;

    /**
     * Each list page asks for up to 20 comments. In CommentPresent, paging stops on the server's
     * next anchor, not on this size.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * A null pageAnchor asks for the first page.
     */
    public static ListCommentsRequest listCommentsRequest(BaseFragmentActivity activity, String ownerToken, Long pageAnchor, RestCallback callback) {
        ListCommentsCommand command = new ListCommentsCommand();
        command.setOwnerToken(ownerToken);
        command.setPageAnchor(pageAnchor);
        command.setPageSize(PAGE_SIZE);
        ListCommentsRequest request = new ListCommentsRequest(activity, command);
        send(activity, request, REST_LIST, callback);
        return request;
    }

    /**
     * A null parentCommentId sends a top-level comment. content is the text, or for uploads the
     * uploaded uri.
     */
    public static AddCommentRequest addCommentRequest(BaseFragmentActivity activity, String ownerToken, Long parentCommentId,
                                                      String contentType, String content, RestCallback callback) {
        AddCommentCommand command = new AddCommentCommand();
        command.setOwnerToken(ownerToken);
        command.setParentCommentId(parentCommentId);
        command.setContentType(contentType);
        command.setContent(content);
        AddCommentRequest request = new AddCommentRequest(activity, command);
        send(activity, request, REST_ADD, callback);
        return request;
    }

    public static DeleteCommentRequest deleteCommentRequest(BaseFragmentActivity activity, long id, String ownerToken, RestCallback callback) {
        DeleteCommentCommand command = new DeleteCommentCommand();
        command.setOwnerToken(ownerToken);
        command.setId(id);
        DeleteCommentRequest request = new DeleteCommentRequest(activity, command);
        send(activity, request, REST_DELETE, callback);
        return request;
    }

    /**
     * The id and callback are set before call(), so both are in place when the answer is routed;
     * executeRequest receives whatever call() returns.
     */
    private static void send(BaseFragmentActivity activity, RestRequestBase request, int id, RestCallback callback) {
        request.setId(id);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }
}
