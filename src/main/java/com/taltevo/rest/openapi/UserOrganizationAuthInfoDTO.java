/*
 * Holds a list of UserOrganizationAuthDTO entries under the field organizations; the setter keeps
 * the caller's list reference, and the field starts out null.
 */
package com.taltevo.rest.openapi;

import com.taltevo.rest.organization.UserOrganizationAuthDTO;

import java.util.List;

public class UserOrganizationAuthInfoDTO {
    private List<UserOrganizationAuthDTO> organizations;

    public List<UserOrganizationAuthDTO> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<UserOrganizationAuthDTO> organizations) {
        this.organizations = organizations;
    }
}
