/*
 * Seven fields travel together: bindType as a Byte code, the uid and loginToken of the login, a
 * contentServer, a list of accessPoints, a regionCode string and an identifierToken. Each is null
 * until set. WxAuthBindPhoneType.fromCode maps a bindType of 1 to BIND and any other value to
 * null. toString renders all seven fields as JSON through StringHelper.
 */
package com.taltevo.rest.wx;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Answer to a WeChat sign-in: whether the WeChat account is bound to a phone and, when it is, the
 * login it grants.
 */
public class CheckWxAuthIsBindPhoneResponse {
    private Byte bindType;
    private Long uid;
    private String loginToken;
    private String contentServer;
    /**
     * A list of strings stored by reference: setAccessPoints keeps the caller's list.
     */
    private List<String> accessPoints;
    /**
     * regionCode is a String here, while VerifyAndLogonCommand sends regionCode as an Integer.
     */
    private String regionCode;
    private String identifierToken;

    public Byte getBindType() {
        return bindType;
    }

    public void setBindType(Byte bindType) {
        this.bindType = bindType;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    public List<String> getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(List<String> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getIdentifierToken() {
        return identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
