/*
 * Returns a user id and a login token, along with a content server string and a list of access
 * point strings; those last two share their names and types with SystemInfoResponse.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class LogonCommandResponse {

    private Long uid;

    private String loginToken;

    private String contentServer;

    /**
     * ItemType names String, matching the list element type; the setter keeps the caller's list
     * reference, so later edits to that list show through getAccessPoints().
     */
    @ItemType(String.class)
    private List<String> accessPoints;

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
