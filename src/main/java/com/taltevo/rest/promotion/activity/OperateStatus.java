/*
 * Operation states delete, enable and pause, each with a Byte code of 0, 1 or 2.
 */
package com.taltevo.rest.promotion.activity;

public enum OperateStatus {
    DELETE((byte)0),
	ENABLE((byte)1),
	PAUSE((byte)2)//暂停
	;
	
    private Byte code;

    private OperateStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    public static OperateStatus fromCode(Byte code) {
        if(code == null) {
            return null;
        }
        
        for(OperateStatus value : OperateStatus.values()) {
            // Compares with equals, so a boxed Byte of value 1 matches ENABLE whatever instance it
            // is.
            if(value.getCode().equals(code)) {
                return value; 
            }
        }
        
        return null;
    }
}
