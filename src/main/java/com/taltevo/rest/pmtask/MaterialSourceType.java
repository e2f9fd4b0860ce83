/*
 * Two material source kinds, each with a byte code and a Chinese label; fromCode maps a code back
 * to its constant.
 */
package com.taltevo.rest.pmtask;

public enum MaterialSourceType {
   	CUSTOM		((byte)1, "自定义"),
   	WAREHOUSE	((byte)2, "从仓库获取");

   	private Byte code;
   	private String desc;
   	
    private MaterialSourceType(Byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }

	public byte getCode() {
		return code;
	}
	
	/**
	 * A null code, or one that no constant matches, gives null.
	 */
	public static MaterialSourceType fromCode(Byte code) {
        if(code != null) {
            for(MaterialSourceType value: MaterialSourceType.values()) {
                if(value.code == code) {
                    return value;
                }
            }
        }

        return null;
    }
}
