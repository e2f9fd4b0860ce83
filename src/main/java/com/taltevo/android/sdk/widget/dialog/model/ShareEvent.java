/*
 * Carries one share's result code, set once in the constructor and read back through getStatus.
 */
package com.taltevo.android.sdk.widget.dialog.model;

/**
 * Posted on the default EventBus when a share ends; status is one of ShareActivity's
 * STATUS_CODE_* values (0 success).
 */
public class ShareEvent {
    private int status;

    public ShareEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
