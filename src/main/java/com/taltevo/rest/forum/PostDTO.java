/*
 * Gathers a post's content, its creator's display data, engagement counts, the current viewer's
 * flags, embedded JSON and attachments into one flat object. Counts are boxed Longs and flags
 * boxed Bytes, so any of them may be null when unset. toString renders the whole object through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.forum;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.sql.Timestamp;
import java.util.List;

/**
 * A forum post (topic).
 */
public class PostDTO {
    private Long id;

    private Long forumId;

    private String subject;

    private String content;

    private String tag;

    /**
     * Creator id; creatorNickName and creatorAvatarUrl sit next to it as plain strings and are not
     * looked up from it here.
     */
    private Long creatorUid;

    private String creatorNickName;

    private String creatorAvatarUrl;

    /**
     * java.sql.Timestamp, a subclass of java.util.Date that adds a nanosecond field.
     */
    private Timestamp createTime;

    /**
     * Long counts for likes, views and children; boxed, so null and zero are different states.
     */
    private Long likeCount;

    /**
     * Byte flag; PostLikeFlag defines only NONE = 0, and no other codes are listed there.
     */
    private Byte likeFlag;

    private Byte favoriteFlag;

    private Long viewCount;

    /**
     * Count of child items under this post, kept apart from likeCount and viewCount.
     */
    private Long childCount;

    /**
     * Byte code; InteractFlag.fromCode maps 1 to SUPPORT and null or any other value to null.
     */
    private Byte interactFlag;

    /**
     * Raw JSON string, as in NewTopicCommand.embeddedJson; it is not parsed here.
     */
    private String embeddedJson;

    private String shareUrl;

    /**
     * Opaque token string that this class only stores and returns.
     */
    private String ownerToken;

    @ItemType(AttachmentDTO.class)
    private List<AttachmentDTO> attachments;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Byte getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(Byte favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public Long getChildCount() {
        return childCount;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public Byte getInteractFlag() {
        return interactFlag;
    }

    public void setInteractFlag(Byte interactFlag) {
        this.interactFlag = interactFlag;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    /**
     * Returns the stored list itself, so a caller's edits to it change this post.
     */
    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
