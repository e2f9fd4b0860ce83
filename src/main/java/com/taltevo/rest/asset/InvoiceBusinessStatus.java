/*
 * Maps three invoice business states to byte codes 1 to 3 and finds one by its code.
 */
package com.taltevo.rest.asset;

public enum InvoiceBusinessStatus {
    NORMAL((byte)1),
    /**
     * 作废
     */
    ABANDONED((byte)2),
    /**
     * 红冲
     */
    RED_INVOICE((byte)3);
    private Byte code;
    InvoiceBusinessStatus(Byte code){
        this.code = code;
    }
    public Byte getCode(){
        return this.code;
    }
    /**
     * Uses equals, so fromCode((byte)2) gives ABANDONED, and null or 4 gives null.
     */
    public static InvoiceBusinessStatus fromCode(Byte b){
        for (InvoiceBusinessStatus status:values()) {
            if(status.getCode().equals(b)){
                return status;
            }
        }
        return null;
    }
}
