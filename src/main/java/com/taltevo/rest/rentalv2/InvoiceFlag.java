/*
 * Maps the invoice flag to byte 1 and back. fromCode scans values(), and NEED is the only
 * constant, so 0, any other byte, or null all give null.
 */
package com.taltevo.rest.rentalv2;

/**
 * Whether an order asks for an invoice.
 */
public enum InvoiceFlag {

    NEED((byte) 1);

    private byte code;

    private InvoiceFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static InvoiceFlag fromCode(Byte code) {
        if (code != null) {
            for (InvoiceFlag value : InvoiceFlag.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
