/*
 * Mutable bean of a comment's id, content, creator uid and nickname, and its reply links; every
 * field is set on its own, and toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.comment;

import com.taltevo.util.StringHelper;

/**
 * A comment on a moment; a reply names the comment and user it answers.
 */
public class CommentDTO {
    /**
     * Boxed Long, null until set.
     */
    private Long id;

    private String content;

    /**
     * Creator uid and nickname are stored side by side; nothing here keeps them in step.
     */
    private Long creatorUid;

    private String creatorNickName;

    /**
     * parentCommentId and replyToUserId are separate boxed Longs, so either may be null
     * independently of the other.
     */
    private Long parentCommentId;

    private Long replyToUserId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public Long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public Long getReplyToUserId() {
        return replyToUserId;
    }

    public void setReplyToUserId(Long replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
