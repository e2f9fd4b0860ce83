/*
 * Wraps a UserOrganizationRoleDTO as the payload of a RestResponseBase reply; the payload is null
 * until set.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class GetUserOrganizationRoleRestResponse extends RestResponseBase {

    private UserOrganizationRoleDTO response;

    public UserOrganizationRoleDTO getResponse() {
        return response;
    }

    public void setResponse(UserOrganizationRoleDTO response) {
        this.response = response;
    }
}
