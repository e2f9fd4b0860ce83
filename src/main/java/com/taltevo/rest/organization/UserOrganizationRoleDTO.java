/*
 * Holds one role as a free-form string that is not tied to any enum here; toString uses
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class UserOrganizationRoleDTO {

    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
