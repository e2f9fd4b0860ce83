/*
 * A value object posted on EventBus, with fields set once in the constructor and only getters
 * after that.
 */
package com.taltevo.android.pay;

/**
 * The outcome of a payment: status 0 paid, -1 failed, -2 cancelled, with the order it was for and
 * the error (code and text) of a failure.
 */
public class PaymentNotifyEvent {
    private String orderNo;
    private int status;
    /**
     * errorCode and errorDesc describe a failure; ZlPayManager fills them with
     * PAYMENT_ERROR_REST_ERROR and the server's text.
     */
    private int errorCode;
    private String errorDesc;

    public PaymentNotifyEvent(String orderNo, int status, int errorCode, String errorDesc) {
        this.orderNo = orderNo;
        this.status = status;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
