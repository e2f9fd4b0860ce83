/*
 * Result row for one user, identified by id and phone, with a reason text. A null reason is not
 * given any meaning here, and toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.point.pointlogs;

import com.taltevo.util.StringHelper;

/**
 * A user a point log was created for, or failed to be.
 */
public class HandleCreateUserInfo {
    private Long userId;
    private String phone;
    /**
     * Free text, not a code, so callers cannot branch on fixed values from this class.
     */
    private String reason;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
