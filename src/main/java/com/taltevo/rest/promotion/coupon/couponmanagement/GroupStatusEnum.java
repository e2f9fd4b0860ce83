/*
 * Defines the listing status codes for online, offline and expired, each with a message, and
 * resolves a Byte key to its constant.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

/**
 * <P><b>描述：</b>上下架状态</P>
 */
public enum GroupStatusEnum {
    ONLINE((byte) 1, "上架"),
    OFFLINE((byte) 2, "下架"),
    /**
     * EXPIRED is declared last but has key 0, so its ordinal() of 2 differs from its key. fromKey
     * compares keys, not ordinals, and returns null for null or for any other key such as 3.
     */
    EXPIRED((byte) 0, "已过期");

    private Byte key;
    private String message;

    private GroupStatusEnum(Byte key, String message) {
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

    public static GroupStatusEnum fromKey(Byte keyCode) {
        if(keyCode == null ) {
            return null;
        }
        GroupStatusEnum[] enums = GroupStatusEnum.values();
        for(GroupStatusEnum e : enums) {
            if(e.getKey().byteValue() == keyCode.byteValue()) {
                return e;
            }
        }
        return null;
    }

}
