/*
 * Reply to SmartCardGetScanResultCommand, made up of a status byte, a message string and a router
 * url, each of which may be null.
 */
package com.taltevo.rest.smartcard;

import com.taltevo.util.StringHelper;

/**
 * Result of a smart card scan; status is a SmartCardScanResultStatus code, routerUrl where to go on
 * success.
 */
public class SmartCardGetScanResultResponse {
    /**
     * Decode with SmartCardScanResultStatus.fromCode: 0 is WAITING, 1 FINISH, 2 EXPIRED and 3
     * ERROR; anything else, or null, gives null.
     */
    private Byte status;
    private String message;
    private String routerUrl;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
