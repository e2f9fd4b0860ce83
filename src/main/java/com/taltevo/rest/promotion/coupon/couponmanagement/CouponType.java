/*
 * Maps the coupon type codes 0 to 4 to enum constants that each carry a display message, and looks
 * up constants or messages by code.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

/**
 * <P><b>描述：</b>优惠券类型枚举类</P>
 */
public enum CouponType {

    EMPTY((byte)0, "预留"),
    MONEYTOKENS((byte)1, "代金券"),
    ALLOWANCE((byte)2, "折扣券"),
    GIFTTOKENS((byte)3, "礼品券"),
    SHOPPINGTOKENS((byte)4, "购物卡");

    private Byte code;
    private String message;

    CouponType(Byte code, String message){
        this.code = code;
        this.message = message;
    }

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static CouponType fromCode(Byte value){
        if(value == null){
            return null;
        }
        // Scans every constant in declaration order and returns the first whose code matches. A
        // null input, or a code with no constant such as 5, yields null.
        for(CouponType reminderType : CouponType.values())
        {
            if(reminderType.getCode().byteValue() == value.byteValue())
            {
                return reminderType;
            }
        }
        return null;
    }
    /**
     * <b>功能说明: 优惠券类型名称 <b>
     */
    public static String getNameByCode(Byte code) {
        String result = null;
        if (code == null) {
            return result;
        }
        for (CouponType value : CouponType.values()) {
            // getCode() is unboxed to byte here, so the comparison is numeric;
            // getNameByCode((byte) 3) returns the message of GIFTTOKENS.
            if (value.getCode() == code.byteValue()) {
                return value.message;
            }
        }
        return result;
    }
}
