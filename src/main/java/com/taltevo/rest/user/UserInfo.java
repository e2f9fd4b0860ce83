/*
 * Profile snapshot of one user: account, nickname, avatar, occupation, region and community, plus
 * lists of phones, identifiers and region codes. The list fields name their element class in an
 * @ItemType annotation, because generic type arguments are erased at runtime. All fields start
 * null, and each list setter stores the list it is given, so the caller and this object share it.
 * toString renders the whole profile as JSON through StringHelper, identifiers included.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class UserInfo {

    private Long id;

    private String accountName;

    @ItemType(String.class)
    private List<String> phones;

    /**
     * regionId and regionName describe a single region, while regionCodes below holds a separate
     * list of code strings.
     */
    private Long regionId;

    private String regionName;

    private Long communityId;

    private String communityName;

    private String nickName;

    private String avatarUrl;

    /**
     * Each entry is a UserIdentifierDetailInfo with its own type code and token.
     */
    @ItemType(UserIdentifierDetailInfo.class)
    private List<UserIdentifierDetailInfo> identifiers;

    private String occupation;

    @ItemType(String.class)
    private List<String> regionCodes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<UserIdentifierDetailInfo> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(List<UserIdentifierDetailInfo> identifiers) {
        this.identifiers = identifiers;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public List<String> getRegionCodes() {
        return regionCodes;
    }

    public void setRegionCodes(List<String> regionCodes) {
        this.regionCodes = regionCodes;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
