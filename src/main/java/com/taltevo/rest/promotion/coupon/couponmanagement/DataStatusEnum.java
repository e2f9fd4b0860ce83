/*
 * Lists the three data status codes, 0 to 2, each with a message, and resolves a Byte key back to
 * its constant.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

/**
 * <P><b>描述：</b>有效数据类型</P>
 */
public enum DataStatusEnum {
    INVALID((byte) 0, "失效"),
    AUDITING((byte) 1, "待审核"),
    NORMAL((byte) 2, "有效");

    private Byte key;
    private String message;

    private DataStatusEnum(Byte key, String message) {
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

    public static DataStatusEnum fromCode(Byte keyCode) {
        if(keyCode == null){
            return null;
        }
        DataStatusEnum[] enums = DataStatusEnum.values();
        for(DataStatusEnum e : enums) {
            // Both keys are widened to int and compared by value. So fromCode((byte) 1) returns
            // AUDITING, while null or an unknown key such as 3 returns null.
            if(e.getKey().intValue() == keyCode.intValue()) {
                return e;
            }
        }
        return null;
    }
}
