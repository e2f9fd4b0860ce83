/*
 * Returns one page of forum posts plus a Long anchor for the next page, wrapped by both
 * ListPostedTopicsRestResponse and ListTopicFavoriteRestResponse.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListPostResponse {

    private Long nextPageAnchor;

    /**
     * The ItemType value names the list's element class and matches the generic type; keep the two
     * in step if the element type changes.
     */
    @ItemType(PostDTO.class)
    private List<PostDTO> posts;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<PostDTO> getPosts() {
        return posts;
    }

    public void setPosts(List<PostDTO> posts) {
        this.posts = posts;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
