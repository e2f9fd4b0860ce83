/*
 * Maps each authorization state to the integer code carried in events. EXIT, with code 0, is the
 * only state.
 */
package com.taltevo.android.volley;

/**
 * The states of the user's authorization that AuthChangedEvent reports, by code.
 */
public enum AuthorizationState {
    EXIT(0);

    public final int code;

    AuthorizationState(int code) {
        this.code = code;
    }
}
