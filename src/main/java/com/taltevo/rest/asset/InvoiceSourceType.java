/*
 * Maps each invoice origin (the invoicing system or manual entry) to a byte code, and resolves a
 * code back to its constant.
 */
package com.taltevo.rest.asset;

public enum InvoiceSourceType {

    INVOICE_SYSTEM((byte) 1),		//发票管理系统
    MANUALLY_ADD((byte) 2);			//人工录入

    private Byte code;

    InvoiceSourceType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Scans values() in order. An unknown code, or null, matches nothing and returns null, so
     * callers must check the result.
     */
    public static InvoiceSourceType fromCode(Byte code){
        for (InvoiceSourceType invoiceSourceType : values()){
            if (invoiceSourceType.getCode().equals(code)){
                return invoiceSourceType;
            }
        }
        return null;
    }
}
