/*
 * Holds one nullable Byte status, and the class itself does not restrict which codes occur;
 * toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * Result of a plate change; status 1 means the change was made.
 */
public class ChangePlateNumberResponse {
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
