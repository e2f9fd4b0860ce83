/*
 * Request body for changing a group's settings. It names the group by groupId and carries the new
 * name, description, avatar, category, tag, join and tourist-post policies, description type,
 * phone number and visibility scope. All fields are boxed or strings, so an unset one is null; the
 * class itself does no checking.
 */
package com.taltevo.rest.group;

import com.taltevo.util.StringHelper;

public class UpdateGroupCommand {

    private Long groupId;

    private String name;

    private String description;

    private String avatar;

    private Long categoryId;

    private String tag;

    /**
     * Raw byte rather than an enum; GroupJoinPolicy uses 0 for FREE and 1 for NEED_APPROVE, and
     * since it has no fromCode, a handler must compare against getCode itself.
     */
    private Byte joinPolicy;

    /**
     * Also a raw byte; TouristPostPolicyFlag uses 0 for HIDE and 1 for INTERACT, and any other
     * value passes through this class untouched.
     */
    private Byte touristPostPolicy;

    private Byte descriptionType;

    private String phoneNumber;

    /**
     * visibilityScope and visibilityScopeId are separate nullable fields; this class enforces no
     * link between them, so either may be set without the other.
     */
    private Byte visibilityScope;

    private Long visibilityScopeId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Byte getJoinPolicy() {
        return joinPolicy;
    }

    public void setJoinPolicy(Byte joinPolicy) {
        this.joinPolicy = joinPolicy;
    }

    public Byte getTouristPostPolicy() {
        return touristPostPolicy;
    }

    public void setTouristPostPolicy(Byte touristPostPolicy) {
        this.touristPostPolicy = touristPostPolicy;
    }

    public Byte getDescriptionType() {
        return descriptionType;
    }

    public void setDescriptionType(Byte descriptionType) {
        this.descriptionType = descriptionType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Byte getVisibilityScope() {
        return visibilityScope;
    }

    public void setVisibilityScope(Byte visibilityScope) {
        this.visibilityScope = visibilityScope;
    }

    public Long getVisibilityScopeId() {
        return visibilityScopeId;
    }

    public void setVisibilityScopeId(Long visibilityScopeId) {
        this.visibilityScopeId = visibilityScopeId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
