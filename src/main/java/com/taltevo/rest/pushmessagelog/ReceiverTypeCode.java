/*
 * Maps push message receiver types to byte codes 0 to 4, held as primitives, with a null-tolerant
 * lookup from a boxed Byte.
 */
package com.taltevo.rest.pushmessagelog;

public enum ReceiverTypeCode {

    ALL                 ((byte)0), //全部
    COMMUNITY           ((byte)1), //小区
    PHONE               ((byte)2), //电话号码
    ENTERPRISE			((byte)3), // 按照企业推送
    BUILDING            ((byte)4); //楼栋

    private byte code;

    ReceiverTypeCode(byte code){
        this.code = code;
    }

    public byte getCode(){
        return code;
    }

    /**
     * Unboxes only after the null check, so a null argument returns null instead of throwing. For
     * example, 4 gives BUILDING and 5 gives null.
     */
    public static ReceiverTypeCode fromCode(Byte code){
        if(code != null){
            for(ReceiverTypeCode type : ReceiverTypeCode.values()){
                if(code.byteValue() == type.code)
                    return type;
            }
        }
        return null;
    }
}
