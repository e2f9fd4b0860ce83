/*
 * One member of a family as listed in ListOwningFamilyMembersRestResponse: the member's uid,
 * nickname and avatar url. All three are unchecked, and toString goes through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.family;

import com.taltevo.util.StringHelper;

public class FamilyMemberDTO {

    private String memberAvatarUrl;

    /**
     * Long wrapper, null when the uid was not filled.
     */
    private Long memberUid;

    private String memberNickName;

    public String getMemberAvatarUrl() {
        return memberAvatarUrl;
    }

    public void setMemberAvatarUrl(String memberAvatarUrl) {
        this.memberAvatarUrl = memberAvatarUrl;
    }

    public Long getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(Long memberUid) {
        this.memberUid = memberUid;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
