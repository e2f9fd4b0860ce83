/*
 * Maps the Byte tax-type codes 0 to 3 to constants carrying a display message; fromCode reverses
 * the mapping.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public enum InvoiceTaxType {
    UNKNOWN((byte) 0, "未知"),
    COMMON_TAX((byte) 1, "普通征税"),
    SPECIAL_RATE_TAX((byte) 2, "减按计征地"),
    BALANCE_TAX((byte) 3, "差额征税");

    private Byte code;
    private String message;

    InvoiceTaxType(Byte code, String message) {
        this.code = code;
        this.message = message;
    }

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Scans values() and compares numerically after unboxing: fromCode((byte) 3) returns
     * BALANCE_TAX, and null or an unlisted code returns null rather than UNKNOWN.
     */
    public static InvoiceTaxType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (InvoiceTaxType invoiceTaxType : InvoiceTaxType.values()) {
            if (invoiceTaxType.getCode() == code.byteValue()) {
                return invoiceTaxType;
            }
        }
        return null;
    }
}
