/*
 * Four fields, all null until set: the authorization code, an Integer namespace id, and an appId
 * with its secret. toString renders all four fields as JSON through StringHelper.
 */
package com.taltevo.rest.wx;

import com.taltevo.util.StringHelper;

/**
 * Hands the code of a WeChat authorization to the server with the app's WeChat credentials.
 */
public class WxAuthCallBackCommand {
    private String code;
    private Integer namespaceId;
    /**
     * appId and secret come in with each command, because this class holds no default for either.
     */
    private String appId;
    private String secret;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
