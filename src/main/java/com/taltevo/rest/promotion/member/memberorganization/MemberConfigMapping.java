/*
 * Maps a member level name to a point value, the same shape as MemberScoreMapping except that the
 * number is called point. Neither field is checked, and either may be null.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import com.taltevo.util.StringHelper;

/**
 * The points an organization member level needs.
 */
public class MemberConfigMapping {
    private String memberLevel;
    private Long point;

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
