/*
 * A single callback that receives the whole password as one string.
 */
package com.taltevo.android.pay;

/**
 * Told the password once all its digits have been typed.
 */
public interface OnPasswordCompleteListener {
    void onPasswordComplete(String password);
}
