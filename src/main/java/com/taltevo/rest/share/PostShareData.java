/*
 * Share payload holding a single post id; toString gives its JSON form through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.share;

import com.taltevo.util.StringHelper;

/**
 * Share data of a post.
 */
public class PostShareData {
    private Long postId;

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
