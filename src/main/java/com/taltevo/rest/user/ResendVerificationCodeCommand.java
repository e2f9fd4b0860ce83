/*
 * Carries a signup token with namespace and region codes, the same boxed Integer pair that
 * LogonCommand and SignupCommandByAppKey hold.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class ResendVerificationCodeCommand {

    /**
     * Held as plain text; nothing here checks its form or whether it is null.
     */
    private String signupToken;

    private Integer namespaceId;

    private Integer regionCode;

    public String getSignupToken() {
        return signupToken;
    }

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
