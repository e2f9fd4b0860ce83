/*
 * Turns post actions into REST calls and routes the replies back. Each action method builds its
 * request and passes it to send, which tags the request, sets this handler as its callback and
 * starts it through the base handler's call. Replies arrive in onRestComplete and onRestError,
 * which forward them to the subclass. State changes drive the progress display.
 */
package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.forum.TopicCommand;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Base handler for the actions on a post. Subclasses supply onComplete, onError and the progress
 * display; each request is tagged with a REST_ id so they can tell the replies apart.
 */
public abstract class PostHandler extends RequestHandler implements RestCallback {

    /**
     * The ids only need to differ from one another; nothing here depends on their actual values.
     */
    public static final int REST_LIKE = 1;
    public static final int REST_CANCEL_LIKE = 2;
    public static final int REST_DELETE = 3;
    public static final int REST_FAVORITE = 5;
    public static final int REST_CANCEL_FAVORITE = 6;

    /**
     * Kept to build requests; the same activity is also handed to the base handler.
     */
    private Activity context;

    public PostHandler(Activity context) {
        super(context);
        this.context = context;
    }

    public void like(Post post) {
        LikeTopicRequest request = new LikeTopicRequest(context, post);
        send(request, REST_LIKE);
    }

    public void cancelLike(Post post) {
        CancelLikeTopicRequest request = new CancelLikeTopicRequest(context, post);
        send(request, REST_CANCEL_LIKE);
    }

    public void favorite(Post post) {
        FavoriteRequest request = new FavoriteRequest(context, post);
        send(request, REST_FAVORITE);
    }

    public void cancelFavorite(Post post) {
        CancelFavoriteRequest request = new CancelFavoriteRequest(context, post);
        send(request, REST_CANCEL_FAVORITE);
    }

    public void delete(Post post) {
        // There is no dedicated request class for deletion: a base request is given the topic
        // command and the deleteTopic path directly.
        RestRequestBase request = new RestRequestBase(context, TopicCommand.of(post.getPostDTO()));
        request.setApi("/forum/deleteTopic");
        send(request, REST_DELETE);
    }

    private void send(RestRequestBase request, int id) {
        // The id and callback are set before the call is made, so the reply can be told apart and
        // reaches this handler.
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Deletion is announced on the event bus before the subclass's onComplete runs, so lists
        // drop the post whatever the subclass does. A null topic id is sent as 0.
        if (request.getId() == REST_DELETE) {
            TopicCommand command = (TopicCommand) request.getCommand();
            EventBus.getDefault().post(new DeleteForumTopicEvent(command.getTopicId() == null ? 0 : command.getTopicId()));
        }
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress. QUIT and DONE both hide it, so a request that quits does not
        // leave the progress showing. Any other state is ignored.
        switch (state) {
            case RUNNING:
                progressShow();
                break;
            case QUIT:
            case DONE:
                progressHide();
                break;
            default:
                break;
        }
    }
}
