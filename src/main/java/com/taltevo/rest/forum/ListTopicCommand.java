/*
 * Selects topics by forum and community, narrows them by a visibility scope and two category ids,
 * and pages by a Long anchor, not a page number. Every field is boxed, so any filter can be left
 * null.
 */
package com.taltevo.rest.forum;

import com.taltevo.util.StringHelper;

/**
 * Asks for a page of topics of a forum, of one category when its categories are given.
 */
public class ListTopicCommand {
    /**
     * Long anchor of the same type as SearchResponse.nextPageAnchor; the command itself does not
     * interpret it.
     */
    private Long pageAnchor;

    private Long forumId;

    /**
     * Byte code, not checked against any list of values here.
     */
    private Byte visibilityScope;

    private Long communityId;

    /**
     * Independent of actionCategory; the two are set separately and either may stay null.
     */
    private Long contentCategory;

    private Long actionCategory;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Byte getVisibilityScope() {
        return visibilityScope;
    }

    public void setVisibilityScope(Byte visibilityScope) {
        this.visibilityScope = visibilityScope;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
