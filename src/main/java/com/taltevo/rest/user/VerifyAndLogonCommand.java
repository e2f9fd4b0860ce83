/*
 * Groups a verification code, an initial password and a signup token with a device identifier, a
 * namespace id and a region code into one request object. Every field stays null unless set, and
 * toString renders the command as JSON through StringHelper.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class VerifyAndLogonCommand {

    private String verificationCode;

    private String initialPassword;

    private String signupToken;

    private String deviceIdentifier;

    /**
     * An Integer namespace id, the same boxed type that WxAuthCallBackCommand and
     * ListWarehouseStocksCommand use.
     */
    private Integer namespaceId;

    /**
     * regionCode is an Integer here, while CheckWxAuthIsBindPhoneResponse carries its regionCode
     * as a String, so converting between the two needs parsing.
     */
    private Integer regionCode;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getInitialPassword() {
        return initialPassword;
    }

    public void setInitialPassword(String initialPassword) {
        this.initialPassword = initialPassword;
    }

    public String getSignupToken() {
        return signupToken;
    }

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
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
