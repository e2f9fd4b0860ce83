/*
 * Carries one address String back to the caller, wrapped by
 * PunchGetUserPunchRuleInfoUrlRestResponse. The String is stored as given, with no check.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * Where the punch rule of a user is shown.
 */
public class GetUserPunchRuleInfoUrlResponse {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
