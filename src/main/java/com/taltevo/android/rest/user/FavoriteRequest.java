/*
 * Mirror of CancelFavoriteRequest: posts the topic command built from the post's DTO to
 * /user/favorite. After the result, it sets the flag on that same DTO to 1.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.rest.forum.TopicCommand;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.PostDTO;

/**
 * Keeps a post as a favorite; once the server agrees the post carries favorite flag 1.
 */
public class FavoriteRequest extends RestRequestBase {
    private static final byte FAVORITE = 1;

    private final Post mPost;

    public FavoriteRequest(Context context, Post post) {
        // The command is built from the DTO at construction time, before any flag change.
        super(context, TopicCommand.of(post.getPostDTO()));
        mPost = post;
        setApi("/user/favorite");
    }

    public Post getPost() {
        return mPost;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The DTO is changed in place rather than replaced, so the Post keeps the same object.
        PostDTO dto = mPost.getPostDTO();
        dto.setFavoriteFlag(FAVORITE);
    }
}
