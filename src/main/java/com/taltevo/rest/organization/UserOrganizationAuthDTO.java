/*
 * Field-less DTO; toString returns StringHelper.toJsonString of this instance.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class UserOrganizationAuthDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
