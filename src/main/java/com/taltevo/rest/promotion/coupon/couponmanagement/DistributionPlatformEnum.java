/*
 * Defines the three distribution platform codes, 1 to 3, each with a message, and finds a constant
 * from its Byte key.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

/**
 * <P><b>描述：</b>分发平台</P>
 */
public enum DistributionPlatformEnum {
    INTEGRAL((byte) 1, "积分发放"),
    MOVEMENT((byte) 2, "活动发放"),
    ORIENTED((byte) 3, "定向发放");

    private Byte key;
    private String message;

    private DistributionPlatformEnum(Byte key, String message) {
        this.key = key;
        this.message = message;
    }

    public Byte getKey() {
        return key;
    }

    public void setKey(Byte key) {
        this.key = key;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static DistributionPlatformEnum fromCode(Byte keyCode) {
        if(keyCode == null){
            return null;
        }
        DistributionPlatformEnum[] enums = DistributionPlatformEnum.values();
        for(DistributionPlatformEnum e : enums) {
            // Keys start at 1, so fromCode((byte) 0) matches nothing and returns null, as does a
            // null key, while fromCode((byte) 3) returns ORIENTED. Calling setKey on a constant
            // changes this lookup for all callers.
            if(e.getKey().intValue() == keyCode.intValue()) {
                return e;
            }
        }
        return null;
    }
}
