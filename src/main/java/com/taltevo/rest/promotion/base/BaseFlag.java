/*
 * Maps a nullable Byte flag to a two-value enum, 0 for NO and 1 for YES, with msg holding a
 * Chinese label for display.
 */
package com.taltevo.rest.promotion.base;

public enum  BaseFlag {
    NO((byte)0, "否"),YES((byte)1, "是");

    private byte code;
    private String msg;

    BaseFlag(byte code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static BaseFlag fromCode(Byte b){
        if (b== null){
            return null;
        }
        switch (b.byteValue()){
            case 0: return NO;
            case 1: return YES;
        }
        return null;
    }

    /**
     * isYes and isNo both return false for null and for any byte other than 1 or 0, so !isYes(b)
     * does not imply isNo(b); for example 2 fails both checks.
     */
    public static boolean isYes(Byte b){
        return b!= null && b.byteValue() == YES.getCode();
    }

    public static boolean isNo(Byte b){
        return b!= null && b.byteValue() == NO.getCode();
    }

    public byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
