/*
 * Byte codes for the kind of party an invoice is titled to (unknown, individual or organization),
 * with reverse lookup by code.
 */
package com.taltevo.rest.asset;

public enum InvoiceTitleType {

    UNKNOWN((byte)0),		// 未知类型
    USER((byte) 1),		//个人
    ORGANIZATION((byte) 2);		//企业个人

    private Byte code;

    InvoiceTitleType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * An unmatched code returns null, not UNKNOWN. For example, fromCode((byte) 3) and
     * fromCode(null) both give null.
     */
    public static InvoiceTitleType fromCode(Byte code){
        for (InvoiceTitleType invoiceTitleType : values()){
            if (invoiceTitleType.getCode().equals(code)){
                return invoiceTitleType;
            }
        }
        return null;
    }
}
