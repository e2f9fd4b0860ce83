/*
 * Serializable view of one organization member configuration. It carries the id, namespace, member
 * type, name, notice, a validity period with its type byte, a list of MemberConfigMapping entries
 * and a modifyLogo byte. It shares most fields with SaveOrganizationMemberConfigsCommand, but it
 * adds modifyLogo and has no benefit list.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.util.List;

public class OrganizationMemberConfigsDTO  implements Serializable {

    /**
     * A fixed serial version lets instances serialized earlier still deserialize while the fields
     * stay compatible. Changing it, or changing a field type, breaks that.
     */
    private static final long serialVersionUID = 5014260830705038431L;


    /**
     * id is a nullable Long, so a configuration not yet stored can be represented with id left
     * null.
     */
    private Long id;

    private String memberNotice;

    private Integer namespaceId;

    private Byte memberType;

    private String memberConfigName;

    /**
     * The period number and its type byte are two independent nullable fields. Nothing here links
     * or checks them, so a reader needs both to interpret the period.
     */
    private Integer validityPeriod;

    private Byte validityPeriodType;

    /**
     * The list is package-private, unlike the other fields. ItemType names its element class,
     * MemberConfigMapping, which runtime erasure drops.
     */
    @ItemType(MemberConfigMapping.class)
    List<MemberConfigMapping> memberConfigMappingList;

    /**
     * SaveOrganizationMemberConfigsCommand has no modifyLogo field, so a save request cannot carry
     * this flag; its byte values are not defined here.
     */
    private Byte modifyLogo;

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

    public Byte getModifyLogo() {
        return modifyLogo;
    }

    public void setModifyLogo(Byte modifyLogo) {
        this.modifyLogo = modifyLogo;
    }

}
