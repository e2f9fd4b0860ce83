/*
 * One page of comment results: the CommentDTO items plus the anchor that a following
 * ListCommentsCommand passes back to fetch the page after it.
 */
package com.taltevo.rest.comment;

import com.taltevo.util.StringHelper;
import com.taltevo.discover.ItemType;

import java.util.List;

/**
 * A page of comments and the next page's anchor (null on the last page).
 */
public class ListCommentsResponse {
    private Long nextPageAnchor;

    /**
     * The annotation names the element class, which erasure strips from List<CommentDTO> at
     * runtime.
     */
    @ItemType(CommentDTO.class)
    private List<CommentDTO> list;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<CommentDTO> getList() {
        return list;
    }

    public void setList(List<CommentDTO> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
