/*
 * Maps one member level name to a score threshold. Nothing links the two fields or checks them.
 * toString gives JSON through StringHelper.
 */
package com.taltevo.rest.promotion.member;

import com.taltevo.util.StringHelper;

/**
 * The score a member level needs.
 */
public class MemberScoreMapping {
    private String memberLevel;
    /**
     * Boxed Long, so an unset score is null rather than 0.
     */
    private Long score;

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
