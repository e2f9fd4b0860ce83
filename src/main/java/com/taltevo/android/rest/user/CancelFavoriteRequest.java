/*
 * Sends the post's topic command to /user/cancelFavorite. After the result, it clears the favorite
 * flag on the same Post's DTO in place, so every holder of that Post sees the change.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.rest.forum.TopicCommand;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.PostDTO;

/**
 * Drops a post from the favorites; once the server agrees the post carries favorite flag 0.
 */
public class CancelFavoriteRequest extends RestRequestBase {
    /**
     * Flag value written on success; FavoriteRequest writes 1.
     */
    private static final byte NOT_FAVORITE = 0;

    private final Post mPost;

    public CancelFavoriteRequest(Context context, Post post) {
        super(context, TopicCommand.of(post.getPostDTO()));
        mPost = post;
        setApi("/user/cancelFavorite");
    }

    /**
     * Returns the post this request changes, so a caller holding only the request can find it.
     */
    public Post getPost() {
        return mPost;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        PostDTO dto = mPost.getPostDTO();
        dto.setFavoriteFlag(NOT_FAVORITE);
    }
}
