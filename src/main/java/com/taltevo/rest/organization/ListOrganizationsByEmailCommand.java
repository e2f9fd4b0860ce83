/*
 * Request holding one email string, which is not checked or trimmed here; toString renders the
 * instance through StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class ListOrganizationsByEmailCommand {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
