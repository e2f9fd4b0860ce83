/*
 * Holds only the server's text, set once in the constructor and never changed.
 */
package com.taltevo.android.pay.event;

/**
 * Paying from a business account failed; carries the server's error text.
 */
public class OnBusinessAccountOrderPayCallbackEvent {
    private String errorDesc;

    public OnBusinessAccountOrderPayCallbackEvent(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
