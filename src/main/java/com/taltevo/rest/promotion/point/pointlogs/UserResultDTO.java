/*
 * Pairs a phone number with a result text. Both are plain Strings with no format check, and
 * toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.point.pointlogs;

import com.taltevo.util.StringHelper;

/**
 * The outcome of importing one user.
 */
public class UserResultDTO {
    private String phone;
    /**
     * Free-form text rather than a code, so success and failure cannot be told apart by type.
     */
    private String result;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
