/*
 * Checked exception for JSON failures; the cause constructor copies the cause's message so both
 * read the same.
 */
package com.taltevo.android.support.json;

/**
 * Text that is not the JSON asked for, or a value that is missing or of another type.
 */
public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
