/*
 * Classes of users an activity may accept: authenticated, registered or unregistered, coded 1 to
 * 3.
 */
package com.taltevo.rest.promotion.activity;

public enum ActivityApplyPerson {
    AUTHENTICATED(1),//已认证用户
    REGIST(2),//已注册用户
    UNREGIST(3);//未注册用户


    private int code;

    private ActivityApplyPerson(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Matches by int value, so fromCode(2) yields REGIST; null or any code outside 1 to 3 yields
     * null.
     */
    public static ActivityApplyPerson fromCode(Integer code) {
        if (code != null) {
            for (ActivityApplyPerson value : ActivityApplyPerson.values()) {
                if (value.getCode() == code.intValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
