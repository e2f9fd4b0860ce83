/*
 * Wraps a single OrganizationDTO tree, set through the constructor or the setter, and prints it as
 * JSON through toString.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.util.StringHelper;

public class OrganizationTreeResponse {

    /**
     * Leaves organizationDTO null until setOrganizationDTO is called.
     */
    public OrganizationTreeResponse() {

    }

    /**
     * Keeps the given tree reference as is, null included.
     */
    public OrganizationTreeResponse(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    private OrganizationDTO organizationDTO;

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public void setOrganizationDTO(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
