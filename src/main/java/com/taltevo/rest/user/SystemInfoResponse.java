/*
 * Returns a payment platform id, a list of access point strings and a content server string; the
 * last two match the same-named fields of LogonCommandResponse.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class SystemInfoResponse {

    /**
     * Boxed Long, so null stays distinct from 0.
     */
    private Long paymentPlatform;

    /**
     * ItemType names String, matching the generic element type; the setter keeps the caller's list
     * reference.
     */
    @ItemType(String.class)
    private List<String> accessPoints;

    private String contentServer;

    public Long getPaymentPlatform() {
        return paymentPlatform;
    }

    public void setPaymentPlatform(Long paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public List<String> getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(List<String> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
