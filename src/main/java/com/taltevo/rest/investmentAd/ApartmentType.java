/*
 * Pairs each apartment category with a byte code and a display label, and maps a nullable boxed
 * code back to its category.
 */
package com.taltevo.rest.investmentAd;

public enum ApartmentType {
    INDUSTRY((byte)1, "产业"),
    BUSINESS((byte)2, "商业");

    private byte code;
    private String content;

    ApartmentType(byte code, String content){
        this.code = code;
        this.content = content;
    }

    public byte getCode(){
        return code;
    }

    public String getContent(){
        return content;
    }

    /**
     * The null check runs before the switch unboxes the argument, so null and any value other than
     * 1 or 2 both yield null.
     */
    public static ApartmentType fromCode(Byte code){
        if(code == null){
            return null;
        }
        switch(code){
            case 1:
                return INDUSTRY;
            case 2:
                return BUSINESS;
            default:
                return null;
        }
    }
}
