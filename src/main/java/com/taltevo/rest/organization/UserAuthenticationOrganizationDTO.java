/*
 * Holds a single nullable Byte authFlag whose values are not interpreted here; toString goes
 * through StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class UserAuthenticationOrganizationDTO {

    private Byte authFlag;

    public Byte getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(Byte authFlag) {
        this.authFlag = authFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
