/*
 * Builds a TopicCommand from the post's PostDTO, sends it to the cancel-like api and, after the
 * base has handled the answer, edits that same PostDTO in place, so any screen holding this Post
 * sees the new flag and count.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.PostDTO;

/**
 * Takes back the like of a post; once the server agrees the post shows no like (flag 0, one like less).
 */
public class CancelLikeTopicRequest extends RestRequestBase {
    /**
     * Written to the like flag once the call succeeds.
     */
    private static final byte NOT_LIKED = 0;

    private final Post mPost;

    public CancelLikeTopicRequest(Context context, Post post) {
        // post must not be null and must hold a DTO, since its forum id and id are read here to
        // build the command.
        super(context, TopicCommand.of(post.getPostDTO()));
        mPost = post;
        setApi("/forum/cancelLikeTopic");
    }

    public Post getPost() {
        return mPost;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        PostDTO dto = mPost.getPostDTO();
        dto.setLikeFlag(NOT_LIKED);
        // A null count counts as 0, and the result is floored at 0: 3 becomes 2, while null or 0
        // stays 0.
        dto.setLikeCount(Math.max((dto.getLikeCount() == null ? 0L : dto.getLikeCount()) - 1, 0L));
    }
}
