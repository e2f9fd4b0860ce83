/*
 * Identifies the key by a single Long authId; GetUserKeyInfoResponse returns its details, wrapped
 * by GetUserKeyInfoRestResponse.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Asks for the details of one key.
 */
public class GetUserKeyInfoCommand {
    private Long authId;

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
