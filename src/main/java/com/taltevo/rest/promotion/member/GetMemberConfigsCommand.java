/*
 * Request carrying a namespace id, a member type byte, a validity period and a list of member
 * score mappings. Every field is a nullable wrapper or reference, and nothing here validates
 * ranges or requires any field to be set.
 */
package com.taltevo.rest.promotion.member;

import com.taltevo.discover.ItemType;

import java.util.List;

public class GetMemberConfigsCommand {

    private Integer namespaceId;
    private Byte memberType;
    /**
     * Generic element types are erased at runtime, so the ItemType annotation restates
     * MemberScoreMapping as the element class of this list.
     */
    @ItemType(MemberScoreMapping.class)
    List<MemberScoreMapping> memberScoreMappingList;

    private Integer validityPeriod;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getMemberType() {
        return memberType;
    }

    public void setMemberType(Byte memberType) {
        this.memberType = memberType;
    }

    public List<MemberScoreMapping> getMemberScoreMappingList() {
        return memberScoreMappingList;
    }

    public void setMemberScoreMappingList(List<MemberScoreMapping> memberScoreMappingList) {
        this.memberScoreMappingList = memberScoreMappingList;
    }

    public Integer getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(Integer validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
}
