/*
 * Describes a group: identity, display fields, category, description and its type, membership
 * info, policy and flag codes, club type, share URL, alias and discriminator. All fields are
 * nullable boxed values with plain accessors and no derived logic; CreateRestResponse and
 * GetRestResponse both carry it as their payload, and toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.group;

import com.taltevo.util.StringHelper;

public class GroupDTO {

    private String phoneNumber;

    /**
     * avatarUrl and avatar are separate strings; nothing here derives one from the other, so
     * whoever builds the DTO must set each.
     */
    private String avatarUrl;

    private String name;

    private String categoryName;

    /**
     * DescriptionType.fromCode maps this code: 0 is TEXT, 1 is RICH_TEXT, and anything else or
     * null gives null. description and descriptionUrl are independent fields; neither is filled
     * from the other here.
     */
    private Byte descriptionType;

    private String description;

    private Long categoryId;

    private String descriptionUrl;

    /**
     * Integer, so counts above 2147483647 cannot be held; null when not filled in.
     */
    private Integer memberCount;

    private Long id;

    /**
     * A String role, while memberStatus is a Byte code; this class does not tie the two together.
     */
    private String memberRole;

    private String avatar;

    private String tag;

    /**
     * joinPolicy, touristPostPolicy and privateFlag share their Byte types with the same fields of
     * CreateGroupCommand, so values pass between the two without conversion.
     */
    private Byte joinPolicy;

    private Byte touristPostPolicy;

    /**
     * Long id of a forum; nothing here checks it against id.
     */
    private Long owningForumId;

    private Byte privateFlag;

    private String shareUrl;

    /**
     * ClubType.fromCode maps this code: 0 is NORMAL, 1 is GUILD, and anything else or null gives
     * null.
     */
    private Byte clubType;

    /**
     * A Byte rather than a boolean, so it may hold null or any byte value; this class gives those
     * values no meaning.
     */
    private Byte isNameEmptyBefore;

    private String alias;

    /**
     * A free String; this class gives it no fixed set of values.
     */
    private String discriminator;

    private Byte memberStatus;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Byte getDescriptionType() {
        return descriptionType;
    }

    public void setDescriptionType(Byte descriptionType) {
        this.descriptionType = descriptionType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public Long getOwningForumId() {
        return owningForumId;
    }

    public void setOwningForumId(Long owningForumId) {
        this.owningForumId = owningForumId;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Byte getClubType() {
        return clubType;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }

    public void setIsNameEmptyBefore(Byte isNameEmptyBefore) {
        this.isNameEmptyBefore = isNameEmptyBefore;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
