/*
 * Carries a key, a router URL and a user id for finishing a smart card payment; the key is a
 * string, the same type that SmartCardPayVerifyResponse returns.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class SmartCardPayFinishCommand {

    private String key;

    private String routerUrl;

    private Long userId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
