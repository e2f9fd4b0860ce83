/*
 * Plain data holder that pairs an obtain record id with the id and display name of the user it
 * belongs to. Every field is a boxed number or a String, so any of them may be null. toString
 * delegates to StringHelper's JSON form.
 */
package com.taltevo.rest.promotion.coupon.enterprise;

import com.taltevo.util.StringHelper;

/**
 * A coupon given to a person.
 */
public class ObtainDetailsExtendDTO {
    private Long obtainId;
    private Long userId;
    private String userName;

    public Long getObtainId() {
        return obtainId;
    }

    public void setObtainId(Long obtainId) {
        this.obtainId = obtainId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
