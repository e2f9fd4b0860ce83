/*
 * Maps four due-day kinds, one of them an ERROR kind, to byte codes 1 to 4.
 */
package com.taltevo.rest.asset;

public enum DueDayType {
    DAY_TYPE((byte)1),
    MONTH_TYPE((byte)2),
    DATE_TYPE((byte)3),
    ERROR((byte)4);
    private Byte code;
    DueDayType(byte code){
        this.code = code;
    }
    public Byte getCode() {
        return this.code;
    }
    /**
     * A null code returns null at once; fromCode((byte)3) gives DATE_TYPE, and 9 gives null.
     */
    public static DueDayType fromCode(Byte code) {
        if(code == null){
            return null;
        }
        for (DueDayType status: values()) {
            if(status.getCode() == code){
                return status;
            }
        }
        return null;
    }
}
