/*
 * Request to save an organization member configuration. It mirrors OrganizationMemberConfigsDTO
 * field for field, except that it has no modifyLogo, adds a list of MemberBenefitDTO entries and
 * does not implement Serializable. Every field is nullable and unchecked here, so callers must
 * validate values such as the period and its type before relying on them.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import com.taltevo.discover.ItemType;

import java.util.List;

public class SaveOrganizationMemberConfigsCommand   {


    private Long id;

    private String memberNotice;

    private Integer namespaceId;

    private Byte memberType;

    private String memberConfigName;


    /**
     * validityPeriod and validityPeriodType are separate nullable fields; no check here keeps them
     * consistent or requires both to be set.
     */
    private Integer validityPeriod;

    private Byte validityPeriodType;

    /**
     * Package-private like the list below. ItemType records MemberConfigMapping as the element
     * type, the same element type the DTO's list holds.
     */
    @ItemType(MemberConfigMapping.class)
    List<MemberConfigMapping> memberConfigMappingList;

    /**
     * Each MemberBenefitDTO carries its own memberType, apart from this command's memberType, and
     * nothing here checks that the two agree. The list may also be null or empty.
     */
    @ItemType(MemberBenefitDTO.class)
    List<MemberBenefitDTO> memberBenefitDTOList;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public List<MemberConfigMapping> getMemberConfigMappingList() {
        return memberConfigMappingList;
    }

    public void setMemberConfigMappingList(List<MemberConfigMapping> memberConfigMappingList) {
        this.memberConfigMappingList = memberConfigMappingList;
    }

    public Integer getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(Integer validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public Byte getValidityPeriodType() {
        return validityPeriodType;
    }

    public void setValidityPeriodType(Byte validityPeriodType) {
        this.validityPeriodType = validityPeriodType;
    }

    public String getMemberConfigName() {
        return memberConfigName;
    }

    public void setMemberConfigName(String memberConfigName) {
        this.memberConfigName = memberConfigName;
    }

    public String getMemberNotice() {
        return memberNotice;
    }

    public void setMemberNotice(String memberNotice) {
        this.memberNotice = memberNotice;
    }

    public List<MemberBenefitDTO> getMemberBenefitDTOList() {
        return memberBenefitDTOList;
    }

    public void setMemberBenefitDTOList(List<MemberBenefitDTO> memberBenefitDTOList) {
        this.memberBenefitDTOList = memberBenefitDTOList;
    }
}
