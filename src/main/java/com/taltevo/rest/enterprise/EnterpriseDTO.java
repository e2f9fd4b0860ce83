/*
 * Describes one enterprise as returned in SearchEnterpriseCommandResponse: its id, name and email
 * domain, the community it sits in with that community's name, its admin contacts and a contact
 * status byte. All fields are independent and stay null until set. Nothing here derives
 * displayName from name or communityName from communityId.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class EnterpriseDTO {

    private String name;

    private String emailDomain;

    private Long communityId;

    private Long id;

    /**
     * Names OrganizationContactDTO as the element class, which the erased generic list does not
     * keep at runtime.
     */
    @ItemType(OrganizationContactDTO.class)
    private List<OrganizationContactDTO> adminMembers;

    /**
     * A raw Byte code with no enum check, so null means no status was set.
     */
    private Byte contactStatus;

    /**
     * Separate from name, so the two can differ, and each must be set on its own.
     */
    private String displayName;

    private String communityName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailDomain() {
        return emailDomain;
    }

    public void setEmailDomain(String emailDomain) {
        this.emailDomain = emailDomain;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<OrganizationContactDTO> getAdminMembers() {
        return adminMembers;
    }

    public void setAdminMembers(List<OrganizationContactDTO> adminMembers) {
        this.adminMembers = adminMembers;
    }

    public Byte getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(Byte contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
