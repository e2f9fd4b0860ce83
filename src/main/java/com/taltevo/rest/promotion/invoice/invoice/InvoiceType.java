/*
 * Maps the Byte invoice-type codes 0 to 3 to UNKNOWN, E_INVOICE, PAPER_SIMPLE_INVOICE and
 * PAPER_SPECIAL_INVOICE with display messages; fromCode looks a code back up.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public enum InvoiceType {
    UNKNOWN((byte) 0, "未知"),
    E_INVOICE((byte) 1, "电子发票"),
    PAPER_SIMPLE_INVOICE((byte) 2, "增值税普通发票"),
    PAPER_SPECIAL_INVOICE((byte) 3, "增值税专用发票");

    private Byte code;
    private String message;

    InvoiceType(Byte code, String message) {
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
     * Returns the first constant whose code equals the argument, e.g. 1 gives E_INVOICE. Null
     * input or a code like 5 returns null, so a caller that wants UNKNOWN must substitute it
     * itself.
     */
    public static InvoiceType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (InvoiceType invoiceType : InvoiceType.values()) {
            if (invoiceType.getCode() == code.byteValue()) {
                return invoiceType;
            }
        }
        return null;
    }
}
