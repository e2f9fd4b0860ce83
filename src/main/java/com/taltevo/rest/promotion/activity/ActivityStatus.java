/*
 * Activity lifecycle states coded 0 to 3, from invalid through not started and underway to ended.
 */
package com.taltevo.rest.promotion.activity;

public enum ActivityStatus {
    INVALID(0),//失效
    UNSTART(1),//未开始
    UNDERWAY(2),//进行中
    COMPLETE(3);//已结束

    private int code;

    private ActivityStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Returns null for null or for any code outside 0 to 3, for example 4.
     */
    public static ActivityStatus fromCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (ActivityStatus value : ActivityStatus.values()) {
            if (value.getCode() == code.intValue()) {
                return value;
            }
        }
        return null;
    }
}
