/*
 * Lists invoice request outcomes, each with a byte code and a Chinese message, and maps a stored
 * code back to its constant through fromCode.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public enum RequestStatus {
    /**
     * The codes are 0, 1, 3 and 4; no constant uses 2, so fromCode((byte)2) returns null.
     */
    INVOICE_ISSUE_SUCCESS((byte)0, "开票成功"),
    INVOICE_MESSAGE_SUCCESS((byte)1, "组装报文成功"),
    INVOICE_MESSAGE_FAILURE((byte)3, "组装报文失败"),
    INVOICE_ISSUE_FAILURE((byte)4, "开票失败");

    private Byte code;
    private String message;

    RequestStatus(Byte code, String message) {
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
     * Compares by byteValue, so any Byte instance holding 4 finds INVOICE_ISSUE_FAILURE; a null or
     * unknown code returns null.
     */
    public static RequestStatus fromCode(Byte code){
        if (code == null){
            return null;
        }
        for (RequestStatus status: RequestStatus.values()) {
            if (status.getCode().byteValue() == code.byteValue()){
                return status;
            }
        }
        return null;
    }
}
