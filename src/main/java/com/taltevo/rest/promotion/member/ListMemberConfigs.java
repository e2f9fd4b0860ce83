/*
 * Holds the same four kinds of data as GetMemberConfigsCommand: namespace id, member type,
 * validity period and a list of MemberScoreMapping entries. Here the list is named
 * memberScoreConfigs, so code copying between the two classes must map that field by hand.
 */
package com.taltevo.rest.promotion.member;

import com.taltevo.discover.ItemType;

import java.util.List;

public class ListMemberConfigs {

    private Integer namespaceId;
    private Byte memberType;
    /**
     * ItemType repeats the list's element class, MemberScoreMapping, because the erased generic
     * type does not keep it at runtime.
     */
    @ItemType(MemberScoreMapping.class)
    List<MemberScoreMapping> memberScoreConfigs;

    private Integer validityPeriod;

    public List<MemberScoreMapping> getMemberScoreConfigs() {
        return memberScoreConfigs;
    }

    public void setMemberScoreConfigs(List<MemberScoreMapping> memberScoreConfigs) {
        this.memberScoreConfigs = memberScoreConfigs;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(Integer validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public Byte getMemberType() {
        return memberType;
    }

    public void setMemberType(Byte memberType) {
        this.memberType = memberType;
    }

}
