/*
 * Carries one moment to the client: its text, creator, time, location and tag, its like and
 * comment tallies, and three nested lists of scopes, comments and attachments. MomentScopeDTO and
 * MommentAttachmentDTO hold only source names and ids, or attachment urls and types. CommentDTO
 * comes from the comment package. Every field is a boxed wrapper, string or list with no default,
 * so any of them reads null until set. toString hands the whole object to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.enterprisemoment;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class MomentDTO {

    /**
     * Byte rather than byte, so a like state that was never filled reads null. Unboxing it to byte
     * in that case throws NullPointerException.
     */
    private Byte likeFlag;

    private Long id;

    private String ownerToken;

    /**
     * Kept as a Long number, unlike the java.sql.Timestamp createTime of FlowCaseDetailDTOV2.
     */
    private Long createTime;

    private Long creatorUid;

    private Byte editAble;

    /**
     * ItemType names MomentScopeDTO as the element class of this list, the same pattern used for
     * comments and attachments below.
     */
    @ItemType(MomentScopeDTO.class)
    private List<MomentScopeDTO> scopes;

    /**
     * Stored apart from the comments list and never computed from it, so commentCount and
     * comments.size() can disagree. The same holds for likeCount.
     */
    private Integer commentCount;

    private Integer likeCount;

    @ItemType(CommentDTO.class)
    private List<CommentDTO> comments;

    @ItemType(MommentAttachmentDTO.class)
    private List<MommentAttachmentDTO> attachments;

    private String content;

    private String creatorName;

    private String creatorAvatarUrl;

    private String location;

    private String tagName;

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Byte getEditAble() {
        return editAble;
    }

    public void setEditAble(Byte editAble) {
        this.editAble = editAble;
    }

    public List<MomentScopeDTO> getScopes() {
        return scopes;
    }

    public void setScopes(List<MomentScopeDTO> scopes) {
        this.scopes = scopes;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public List<CommentDTO> getComments() {
        return comments;
    }

    public void setComments(List<CommentDTO> comments) {
        this.comments = comments;
    }

    public List<MommentAttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<MommentAttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
