/*
 * Maps the Byte issue-status codes 0 to 4 to named constants with a display message, and fromCode
 * turns a stored code back into its constant.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public enum InvoiceIssueStatus {
    UNKNOWN((byte)0, "未知"),
    UNISSUED((byte)1, "未开票"),
    ISSUING((byte)2, "开票中"),
    ISSUED((byte)3, "已开票"),
    APPLY_SUCCESS((byte)4, "申请成功, 待出票");

    private Byte code;
    private String message;

    InvoiceIssueStatus(Byte code, String message) {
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
     * Linear scan over values(); the Byte getter is unboxed, so the comparison is numeric. For
     * example, fromCode((byte) 4) returns APPLY_SUCCESS, while null or an unlisted code such as 9
     * returns null rather than UNKNOWN.
     */
    public static InvoiceIssueStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (InvoiceIssueStatus invoiceIssueStatus : InvoiceIssueStatus.values()) {
            if (invoiceIssueStatus.getCode() == code.byteValue()) {
                return invoiceIssueStatus;
            }
        }
        return null;
    }
}
