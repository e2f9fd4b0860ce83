/*
 * Maps rental operation types to byte codes 1 to 3, each paired with the Chinese label that
 * getDescribe returns.
 */
package com.taltevo.rest.rentalv2;

public enum OperationType {
	MODIFY((byte)1,"修改"), CANCLE((byte)2,"取消"), MODIFYING((byte)3,"修改中");
	private byte code;
    private String describe;

    private OperationType(byte code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Linear scan over the three constants. For example, 2 gives CANCLE, and an unknown code
     * returns null.
     */
    public static OperationType fromCode(byte code) {
        for (OperationType type : OperationType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

	public String getDescribe() {
		return describe;
	}
	
}
