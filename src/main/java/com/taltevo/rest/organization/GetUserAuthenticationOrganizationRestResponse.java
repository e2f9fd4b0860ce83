/*
 * Wraps a UserAuthenticationOrganizationDTO as the payload of a RestResponseBase reply; the
 * payload stays null until set.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class GetUserAuthenticationOrganizationRestResponse extends RestResponseBase {

    private UserAuthenticationOrganizationDTO response;

    public UserAuthenticationOrganizationDTO getResponse() {
        return response;
    }

    public void setResponse(UserAuthenticationOrganizationDTO response) {
        this.response = response;
    }
}
