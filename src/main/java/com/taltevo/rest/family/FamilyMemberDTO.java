package com.taltevo.rest.family;

import com.taltevo.util.StringHelper;

public class FamilyMemberDTO {

    private String memberAvatarUrl;

    public String getMemberAvatarUrl() {
        return memberAvatarUrl;
    }

    public void setMemberAvatarUrl(String memberAvatarUrl) {
        this.memberAvatarUrl = memberAvatarUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
