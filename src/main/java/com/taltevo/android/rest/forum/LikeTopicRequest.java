/*
 * Builds a TopicCommand from the post's PostDTO, sends it to the like api and, after the base has
 * handled the answer, marks that same PostDTO as liked in place.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.PostDTO;

/**
 * Likes a post; once the server agrees the post shows the like (flag 1, one more like).
 */
public class LikeTopicRequest extends RestRequestBase {
    /**
     * Written to the like flag once the call succeeds.
     */
    private static final byte LIKED = 1;

    private final Post mPost;

    public LikeTopicRequest(Context context, Post post) {
        // post must not be null and must hold a DTO, since the command is built from it.
        super(context, TopicCommand.of(post.getPostDTO()));
        mPost = post;
        setApi("/forum/likeTopic");
    }

    public Post getPost() {
        return mPost;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        PostDTO dto = mPost.getPostDTO();
        dto.setLikeFlag(LIKED);
        // A null count counts as 0, so null becomes 1 and 4 becomes 5; no upper bound is applied.
        dto.setLikeCount((dto.getLikeCount() == null ? 0L : dto.getLikeCount()) + 1);
    }
}
