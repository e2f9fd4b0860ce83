/*
 * Response holding a single boxed status byte, null when absent; nothing in this class caches or
 * interprets it.
 */
package com.taltevo.rest.yellowPage.faq;

import com.taltevo.util.StringHelper;

/**
 * The latest state of a user's service, cached per api key.
 */
public class GetLatestServiceStateResponse {
    private Byte status;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
