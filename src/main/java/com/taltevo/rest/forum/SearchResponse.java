/*
 * Returns one page of PostDTO plus the anchor for the next page, both boxed and nullable.
 */
package com.taltevo.rest.forum;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A page of posts found by a search.
 */
public class SearchResponse {
    @ItemType(PostDTO.class)
    private List<PostDTO> posts;

    /**
     * Long anchor of the same type as ListTopicCommand.pageAnchor; this class does not compute it.
     */
    private Long nextPageAnchor;

    public List<PostDTO> getPosts() {
        return posts;
    }

    public void setPosts(List<PostDTO> posts) {
        this.posts = posts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
